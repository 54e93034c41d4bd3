/*
 * Maps a Notification to the AWT component that draws it.
 */
package com.belrifen.notification;

import java.awt.Component;

/**
 * Desenha uma Notification.
 */
public interface NotificationRenderer {

	Component getNotificationRendererComponent(Notification value);
}
