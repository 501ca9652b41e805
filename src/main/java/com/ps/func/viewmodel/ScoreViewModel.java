/*
 * A data-binding observable with one public text field, initially "output".
 */
package com.ps.func.viewmodel;

import androidx.databinding.BaseObservable;

public class ScoreViewModel extends BaseObservable {

    public String output = "output";

}
