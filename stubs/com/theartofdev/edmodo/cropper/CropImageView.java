package com.theartofdev.edmodo.cropper;

/** Stand-in for the image cropper library's crop view, which no registry serves here: only the guidelines option the app sets. */
public class CropImageView {
    public enum Guidelines {
        ON
    }
}
