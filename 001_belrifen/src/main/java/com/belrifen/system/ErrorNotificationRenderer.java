/*
 * Swing component that draws a notification as a white panel with a two-pixel black border. The
 * title sits on top above a separator, and the message is shown below it in a plain font. One
 * instance is reused: each call to getNotificationRendererComponent overwrites the two labels and
 * returns the same panel.
 */
package com.belrifen.system;

import com.belrifen.notification.Notification;
import com.belrifen.notification.NotificationRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

@SuppressWarnings("rawtypes")
public class ErrorNotificationRenderer extends JPanel implements NotificationRenderer {

	private JLabel titleLabel = new JLabel();
	private JLabel messageLabel = new JLabel();

	public ErrorNotificationRenderer() {
		setLayout(new BorderLayout());
		setBorder(new LineBorder(Color.BLACK,2));
		setBackground(Color.WHITE);
		add(createTitle(),BorderLayout.NORTH);
		add(createMessage(), BorderLayout.CENTER);
	}

	private Component createTitle() {
		JPanel titlePanel = new JPanel(new BorderLayout());
		// The inner panels are transparent, so the white background of the outer panel shows
		// through behind the labels.
		titlePanel.setOpaque(false);
		titlePanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		titlePanel.add(titleLabel, BorderLayout.CENTER);
		titlePanel.add(new JSeparator(), BorderLayout.SOUTH);
		return titlePanel;
	}

	private Component createMessage() {
		JPanel messagePanel = new JPanel(new BorderLayout());
		messagePanel.setOpaque(false);
		messagePanel.setBorder(new EmptyBorder(3, 3, 3, 3));
		
		messageLabel.setFont(messageLabel.getFont().deriveFont(Font.PLAIN));
		messagePanel.add(messageLabel, BorderLayout.CENTER);
		return messagePanel;
	}

	/**
	 * Returns this panel itself, so a component obtained earlier shows the newest notification
	 * after the next call.
	 */
	public Component getNotificationRendererComponent(Notification value) {
		this.titleLabel.setText(value.getTitle());
		this.messageLabel.setText(value.getMessage());
		return this;
	}

}
