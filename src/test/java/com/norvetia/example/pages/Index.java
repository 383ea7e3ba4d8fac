package com.norvetia.example.pages;

import org.apache.tapestry5.annotations.Persist;
import org.apache.tapestry5.annotations.Property;

/**
 * The example's page: a form with the editor, and the text that it saved.
 */
public class Index {

	@Property
	@Persist
	private String text;
}
