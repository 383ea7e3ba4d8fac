package com.norvetia.easyfck.base;

import org.apache.tapestry5.corelib.base.AbstractTextField;

/**
 * Base of the editor fields: a text field whose tag a subclass writes, with the control name,
 * client id and width of Tapestry's AbstractTextField.
 */
public abstract class AbstractEditorTextField extends AbstractTextField {
}
