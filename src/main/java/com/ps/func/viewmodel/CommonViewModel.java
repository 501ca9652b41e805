/*
 * An empty data-binding observable with no fields or bindable properties.
 */
package com.ps.func.viewmodel;

import androidx.databinding.BaseObservable;

public final class CommonViewModel extends BaseObservable {

}
