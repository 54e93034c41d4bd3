/*
 * Lists the kinds of change an integration can report: insert, update, delete or none.
 */
package com.belrifen.antara.integration;

public enum Action
{
	INSERT, 
	UPDATE, 
	DELETE, 
	NONE
}
