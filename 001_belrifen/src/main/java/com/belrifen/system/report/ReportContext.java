/*
 * Builds and carries the named parameters a report receives: the logged-in company, two logo icons
 * with their Image forms, the logo URL and a report font, plus a locale and a program id.
 * createContext fills the map once, and may swap or blank the logo slots according to the general
 * parameters. Callers then add their own entries. Custom serialization writes the two logo icons
 * as raw pixel arrays after the default fields, and reading rebuilds the icons and their Image
 * entries in the same order.
 */
package com.belrifen.system.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.util.compartilhado.LanguageManager;
import com.belrifen.antara.util.compartilhado.font.FontManager;
import com.belrifen.resources.Resources;
import com.belrifen.system.SystemProperties;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.ImageIcon;

public class ReportContext implements Serializable {
	
	private Empresa empresaLogada;
	private Locale locale;
	private String idPrograma;
	/**
	 * writeObject and readObject treat antaraLogo and logoClienteSH as icons and ANTARA_LOGO and
	 * CLIENTE_LOGO as their Image forms, so these four keys get special handling when the object
	 * is serialized.
	 */
	private Map<String, Object> parameters = new HashMap<String, Object>();
	
	
	/**
	 * Instances come only from the createContext factories.
	 */
	private ReportContext() {}
	
	public static ReportContext createContext(Empresa empresaLogada) {
		// Passing no general parameters keeps both logos in their default slots and blanks
		// neither.
		return ReportContext.createContext(empresaLogada, null);
	}
	public static ReportContext createContext(Empresa empresaLogada, ParametroGeral parametroGeral) {
		ImageIcon imagemAntara = new ImageIcon(Resources.getAntaraLogo());
		
		// With HESSIAN_URL unset the default "" gives "/empresa/7/imagem/" for company 7, which
		// has no protocol, so carregaCopiaImagem hits MalformedURLException and the client logo is
		// null.
		String urlLogo = SystemProperties.getProperty("HESSIAN_URL","")+"/empresa/"+empresaLogada.getCdEmpresa()+"/imagem/";
		ImageIcon imagemCliente = ReportContext.carregaCopiaImagem(urlLogo);
		
		ReportContext rc = new ReportContext();
		rc.empresaLogada = empresaLogada;
		// The locale is the JVM default at creation time; setLocale can change it later.
		rc.locale = Locale.getDefault();
		rc.parameters.put("empresaLogada", empresaLogada);
		rc.parameters.put("antaraLogo", imagemAntara);
		rc.parameters.put("logoClienteSH", imagemCliente);
		// carregaCopiaImagem can return null, so the Image entries are guarded rather than
		// dereferenced.
		rc.parameters.put("ANTARA_LOGO", imagemAntara == null ? null: imagemAntara.getImage());
		rc.parameters.put("CLIENTE_LOGO", imagemCliente == null  ? null: imagemCliente.getImage());
		rc.parameters.put("CLIENTE_LOGO_WEB_URL", urlLogo);
		FontManager fontManager = new FontManager();
		LanguageManager languageManager = new LanguageManager();
		// The FONT entry uses the configured report font and falls back to the current language's
		// default font when none is set.
		rc.parameters.put("FONT", fontManager.getReportFont() == null ? languageManager.getLanguage().getDefaultFont() : fontManager.getReportFont() );
		if (parametroGeral != null) {
			
			// When the client logo is not on the left, each logo moves into the other's slot, for
			// both the icon and the Image entry.
			if (SimNao.NAO.equals(parametroGeral.getDmLogoClienteEsquerda())) {
				rc.parameters.put("antaraLogo", imagemCliente);
				rc.parameters.put("logoClienteSH", imagemAntara);
				rc.parameters.put("ANTARA_LOGO", imagemCliente == null ? null: imagemCliente.getImage());
				rc.parameters.put("CLIENTE_LOGO", imagemAntara == null ? null : imagemAntara.getImage());
			}
			// With the Antara logo disabled, the blanked slot is whichever one now holds that
			// logo: the client slot after the swap, otherwise the Antara slot. Both entries get
			// the image of an empty ImageIcon.
			if (SimNao.NAO.equals(parametroGeral.getDmHabilitaLogoAntara())) {
				if (SimNao.NAO.equals(parametroGeral.getDmLogoClienteEsquerda())) {
					rc.parameters.put("CLIENTE_LOGO", new ImageIcon().getImage());
					rc.parameters.put("logoClienteSH"	, new ImageIcon().getImage());
				}
				else {
					rc.parameters.put("ANTARA_LOGO", new ImageIcon().getImage());
					rc.parameters.put("antaraLogo"	, new ImageIcon().getImage());
				}
			}
		}
		
			
		return rc;
	}
	
	/**
	 * Loads the logo from the URL, copies it into a new ARGB image and returns an icon for the
	 * copy. It returns null when the URL is malformed or the load does not complete.
	 */
	private static ImageIcon carregaCopiaImagem(String urlLogo) {
		ImageIcon retorno = null; 
		try {
		URL url = new URL(urlLogo);
		ImageIcon imagemCliente = new ImageIcon(url);
		// ImageIcon loads synchronously, so a failed download shows up here as a status other than
		// COMPLETE, and no copy is made.
		if (imagemCliente.getIconWidth() >= 0 && imagemCliente.getImageLoadStatus() == MediaTracker.COMPLETE) {
			
			BufferedImage copia = new BufferedImage(imagemCliente.getIconWidth(),imagemCliente.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			
			// The icon wraps the same BufferedImage that is drawn into next, so the pixels appear
			// in it even though it is created first.
			retorno = new ImageIcon(copia);
			
			copia.getGraphics().drawImage(imagemCliente.getImage(), 0, 0, imagemCliente.getIconWidth(),imagemCliente.getIconHeight(), retorno.getImageObserver());
		}
		// Flushing releases the downloaded image's resources; the returned copy does not depend on
		// it.
		imagemCliente.getImage().flush();
		} catch(MalformedURLException e) {
			System.out.println("[BELRIFEN]Erro ao recuperar imagem da empresa no servidor");
			e.printStackTrace();
		}
		
		return retorno;
	}
	
	public void putParameter(String namedParameter, Object value) {
		this.parameters.put(namedParameter, value);
	}
	
	/**
	 * Keys already present are overwritten, including the logo keys set by createContext.
	 */
	public void putAll(Map<String, Object> parameters) {
		this.parameters.putAll(parameters);
	}
	
	public Locale getLocale() {
		return locale;
	}
	
	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}
	
	public Image getLogoClienteSH() {
		return (ImageIcon) this.parameters.get("logoClienteSH") == null ? null :((ImageIcon) this.parameters.get("logoClienteSH")).getImage() ;
	}
	
	public ImageIcon getLogoAntara() {
		// Falls back to an empty icon, so callers never receive null.
		return this.parameters.get("antaraLogo") == null ? new ImageIcon() : (ImageIcon) this.parameters.get("antaraLogo");
	}
	
	public Object getParameterValue(String namedParameter) {
		return this.parameters.get(namedParameter);
	}
	
	public Map<String, Object> getParameters() {
		// Returns the internal map itself, so changes made through it alter this context.
		return parameters;
	}
	
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	
	/**
	 * Copies only the parameter entries; the new context's company, locale and program id stay
	 * null. The value objects are shared, not duplicated.
	 */
	public static ReportContext createContext(ReportContext context) {
		ReportContext contextNew = new ReportContext();
		Iterator<Entry<String, Object>>it = context.getParameters().entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, Object> entry = it.next();
			contextNew.putParameter(entry.getKey(), entry.getValue());
		}
		return contextNew;
	}
	
	public String getIdPrograma() {
		// Returns a single space when no program id is set.
		return idPrograma == null ? " " : idPrograma;
	}

	
	public void setIdPrograma(String idPrograma) {
		this.idPrograma = idPrograma;
	}
	
	private Object readResolve() {
		return this;
	}

	/**
	 * The Image entries are dropped and the icons are taken out before defaultWriteObject, so the
	 * map it writes holds neither. The icons are then written separately as pixel data.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {

		if (parameters.get("ANTARA_LOGO") != null) {
			parameters.remove("ANTARA_LOGO");
		}
		if (parameters.get("CLIENTE_LOGO") != null) {
			parameters.remove("CLIENTE_LOGO");
		}
		ImageIcon antaraLogo = (ImageIcon) parameters.remove("antaraLogo");
		ImageIcon clienteLogo = (ImageIcon) parameters.remove("logoClienteSH");

		s.defaultWriteObject();

		// The icons go back into the map after the default write, so this live instance keeps
		// them.
		parameters.put("antaraLogo", antaraLogo);
		parameters.put("logoClienteSH", clienteLogo);
		// Antara first, then client; readObject reads in the same order.
		writeIcon(s, antaraLogo);
		writeIcon(s, clienteLogo);
	}

	/**
	 * Writes width, height and an int array of ARGB pixels, or a null array when the icon, after a
	 * null is replaced by an empty icon, has no image.
	 */
	private void writeIcon(ObjectOutputStream s, ImageIcon icon)
			throws IOException {
		// icon may be null
		if (icon == null)
			icon = new ImageIcon();

		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		Image image = icon.getImage();
		// One int per pixel; for example, a 10x4 icon needs 40 ints, grabbed row by row with a
		// stride of w.
		int[] pixels = image != null ? new int[w * h] : null;
		if (image != null) {
			try {
				PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels,
						0, w);
				pg.grabPixels();
				// An aborted grab means the pixels are incomplete, so serialization fails instead
				// of writing partial data.
				if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
					throw new IOException("failed to load image contents");
				}
			} catch (InterruptedException e) {
				throw new IOException("image load interrupted");
			}
		}
		s.writeInt(w);
		s.writeInt(h);
		s.writeObject(pixels);
	}

	/**
	 * Rebuilds the two icons from pixel data after the default fields, then restores their Image
	 * entries.
	 */
	private void readObject(ObjectInputStream s) throws ClassNotFoundException,
			IOException {
		s.defaultReadObject();
		ImageIcon antaraLogo = readImageIcon(s);
		ImageIcon clienteLogo = readImageIcon(s);
		parameters.put("antaraLogo", antaraLogo);
		parameters.put("logoClienteSH", clienteLogo);

		// An Image entry is restored only when its icon could be rebuilt.
		if (antaraLogo != null) {
			parameters.put("ANTARA_LOGO", antaraLogo.getImage());
		}
		if (clienteLogo != null) {
			parameters.put("CLIENTE_LOGO", clienteLogo.getImage());
		}
	}

	/**
	 * Reverses writeIcon by turning the pixel array into an image through a MemoryImageSource with
	 * the default RGB colour model and a scanline of w.
	 */
	private ImageIcon readImageIcon(ObjectInputStream s) throws IOException,
			ClassNotFoundException {
		try {
			int w = s.readInt();
			int h = s.readInt();
			int pixels[] = (int[]) s.readObject();
			// A null array is what writeIcon writes for an icon without an image.
			if (pixels == null) {
				return null;
			}
			Toolkit tk = Toolkit.getDefaultToolkit();
			ColorModel cm = ColorModel.getRGBdefault();
			Image image = tk.createImage(new MemoryImageSource(w, h, cm,
					pixels, 0, w));
			return new ImageIcon(image);
		} catch (EOFException e) {
			return null;
		}
	}
}
