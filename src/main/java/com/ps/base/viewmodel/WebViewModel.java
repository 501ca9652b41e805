/*
 * An observable base with no bindable properties of its own.
 */
package com.ps.base.viewmodel;

import androidx.databinding.BaseObservable;

public class WebViewModel extends BaseObservable {
}
