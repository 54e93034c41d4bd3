/*
 * Holds an image as PNG bytes: fromImageIcon encodes an icon once, and getImageIcon decodes those
 * bytes into a new icon on each call.
 */
package com.belrifen.antara.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * An image kept as PNG bytes, so the object holding it can be serialized.
 */
public final class SerializableImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final byte[] png;

	private SerializableImage(byte[] png) {
		this.png = png;
	}

	/**
	 * Null for a null icon.
	 */
	public static SerializableImage fromImageIcon(ImageIcon icon) {
		// An icon whose getImage() is null also yields null rather than an empty image.
		if (icon == null || icon.getImage() == null) {
			return null;
		}
		Image image = icon.getImage();
		BufferedImage buffered;
		if (image instanceof BufferedImage) {
			buffered = (BufferedImage) image;
		} else {
			// BufferedImage rejects sizes below one, so an icon reporting a width or height of -1
			// becomes 1 pixel on that side.
			buffered = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
					BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = buffered.createGraphics();
			graphics.drawImage(image, 0, 0, null);
			graphics.dispose();
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(buffered, "png", out);
			return new SerializableImage(out.toByteArray());
		} catch (IOException e) {
			// Wrapped in an unchecked exception so that callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public ImageIcon getImageIcon() {
		return new ImageIcon(png);
	}
}
