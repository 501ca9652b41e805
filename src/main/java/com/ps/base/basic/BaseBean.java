/*
 * A Serializable base for beans; it has no members of its own.
 */
package com.ps.base.basic;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
