/*
 * Holds one bitmap paired with its integer position, both public and mutable.
 */
package com.ps.func.localbean;

import android.graphics.Bitmap;

import com.ps.base.basic.BaseBean;

public class ImagePiece extends BaseBean {

    public int index = 0;
    public Bitmap bitmap = null;

}
