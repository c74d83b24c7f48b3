/*
 * Pairs a piece bitmap with an ID string, and both fields can be replaced through setters.
 */
package com.selnora.noda.educmatching.bom;

import android.graphics.Bitmap;

public class PieceImage {

    private Bitmap _image;
    /**
     * ImageUtils.getPlayImages passes the asset file name of the image here.
     */
    private String _imageID;

    public PieceImage(Bitmap image, String imageID){
        this._image = image;
        this._imageID = imageID;
    }

    public void setImage(Bitmap image) {
        this._image = image;
    }

    public Bitmap getImage() {
        return _image;
    }

    public String getImageID() {
        return _imageID;
    }

    public void setImageID(String imageID) {
        this._imageID = imageID;
    }
}
