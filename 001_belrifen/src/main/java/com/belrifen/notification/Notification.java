package com.belrifen.notification;

/**
 * Aviso mostrado ao usuario (titulo e mensagem).
 */
public interface Notification {

	String getTitle();

	String getMessage();
}
