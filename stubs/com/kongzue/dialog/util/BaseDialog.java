/*
 * Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves. The common type of
 * its dialogs.
 */
package com.kongzue.dialog.util;

public abstract class BaseDialog {
}
