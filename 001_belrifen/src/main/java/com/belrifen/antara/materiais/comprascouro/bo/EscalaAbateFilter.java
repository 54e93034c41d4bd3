package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.enums.TipoRelatorioEscalaAbate;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Locale;

import javax.swing.ImageIcon;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Report filter bean that fires a property change on every setter so bound views stay in sync.
 */
@SuppressWarnings("serial")
public class EscalaAbateFilter implements Serializable {

	private LocalDate          dtInicial;
	private LocalDate          dtFinal;
	private String             cdsFornecedores;
	private String             cdsProdutos;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private ItemPedidoCompraCouro itemPedidoCompraCouro;
	private EscalaAbate escalaAbate;
	private Empresa            empresa;
	private TipoRelatorioEscalaAbate dmTipoRelatorio;
	private Locale             locale;
	/**
	 * ImageIcon is not written by default serialization; writeObject and readObject carry it as
	 * width, height and a pixel array.
	 */
	private ImageIcon imagemEmpresa;
	private String             cdPrograma;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Add a PropertyChangeListener.
	 * 
	 * @param l The listener to be added
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remove a PropertyChangeListener.
	 * 
	 * @param l The listener to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Get the value of dtInicial.
	 *
	 * @return The value of dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Get dtInicial formatted as a short date.
	 *
	 * @return The formatted date, or an empty string if dtInicial is null
	 */
	public String getFormattedDtInicial() {
		// Short-date style follows Joda's default locale, not the locale field.
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	/**
	 * Set the value of dtInicial.
	 *
	 * @param dtInicial Value to assign to dtInicial
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	/**
	 * Get the value of dtFinal.
	 *
	 * @return The value of dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * Get dtFinal formatted as a short date.
	 *
	 * @return The formatted date, or an empty string if dtFinal is null
	 */
	public String getFormattedDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}

	/**
	 * Set the value of dtFinal.
	 *
	 * @param dtFinal Value to assign to dtFinal
	 */
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * Get the value of cdsFornecedores.
	 *
	 * @return The value of cdsFornecedores
	 */
	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	/**
	 * Set the value of cdsFornecedores.
	 *
	 * @param cdsFornecedores Value to assign to cdsFornecedores
	 */
	public void setCdsFornecedores(String cdsFornecedores) {
		String oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	/**
	 * Get the value of cdsProdutos.
	 *
	 * @return The value of cdsProdutos
	 */
	public String getCdsProdutos() {
		return cdsProdutos;
	}

	/**
	 * Set the value of cdsProdutos.
	 *
	 * @param cdsProdutos Value to assign to cdsProdutos
	 */
	public void setCdsProdutos(String cdsProdutos) {
		String oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	/**
	 * Get the value of animalBase.
	 *
	 * @return The value of animalBase
	 */
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	/**
	 * Set the value of animalBase.
	 *
	 * @param animalBase Value to assign to animalBase
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	/**
	 * Get the value of estadoPele.
	 *
	 * @return The value of estadoPele
	 */
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	/**
	 * Set the value of estadoPele.
	 *
	 * @param estadoPele Value to assign to estadoPele
	 */
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	/**
	 * Get the value of itemPedidoCompraCouro.
	 *
	 * @return The value of itemPedidoCompraCouro
	 */
	public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
		return itemPedidoCompraCouro;
	}

	/**
	 * Set the value of itemPedidoCompraCouro.
	 *
	 * @param itemPedidoCompraCouro Value to assign to itemPedidoCompraCouro
	 */
	public void setItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		ItemPedidoCompraCouro oldValue = this.itemPedidoCompraCouro;
		this.itemPedidoCompraCouro = itemPedidoCompraCouro;
		changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, itemPedidoCompraCouro);
	}

	/**
	 * Get the value of escalaAbate.
	 *
	 * @return The value of escalaAbate
	 */
	public EscalaAbate getEscalaAbate() {
		return escalaAbate;
	}

	/**
	 * Set the value of escalaAbate.
	 *
	 * @param escalaAbate Value to assign to escalaAbate
	 */
	public void setEscalaAbate(EscalaAbate escalaAbate) {
		EscalaAbate oldValue = this.escalaAbate;
		this.escalaAbate = escalaAbate;
		changeSupport.firePropertyChange("escalaAbate", oldValue, escalaAbate);
	}

	/**
	 * Get the value of empresa.
	 *
	 * @return The value of empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Set the value of empresa.
	 *
	 * @param empresa Value to assign to empresa
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Get the value of dmTipoRelatorio.
	 *
	 * @return The value of dmTipoRelatorio
	 */
	public TipoRelatorioEscalaAbate getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	/**
	 * Set the value of dmTipoRelatorio.
	 *
	 * @param dmTipoRelatorio Value to assign to dmTipoRelatorio
	 */
	public void setDmTipoRelatorio(TipoRelatorioEscalaAbate dmTipoRelatorio) {
		TipoRelatorioEscalaAbate oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	/**
	 * Get the value of locale.
	 *
	 * @return The value of locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * Set the value of locale.
	 *
	 * @param locale Value to assign to locale
	 */
	public void setLocale(Locale locale) {
		Locale oldValue = this.locale;
		this.locale = locale;
		changeSupport.firePropertyChange("locale", oldValue, locale);
	}

	/**
	 * Get the value of imagemEmpresa.
	 *
	 * @return The value of imagemEmpresa
	 */
	public ImageIcon getImagemEmpresa() {
		return imagemEmpresa;
	}

	/**
	 * Set the value of imagemEmpresa.
	 *
	 * @param imagemEmpresa Value to assign to imagemEmpresa
	 */
	public void setImagemEmpresa(ImageIcon imagemEmpresa) {
		ImageIcon oldValue = this.imagemEmpresa;
		this.imagemEmpresa = imagemEmpresa;
		changeSupport.firePropertyChange("imagemEmpresa", oldValue, imagemEmpresa);
	}

	/**
	 * Get the value of cdPrograma.
	 *
	 * @return The value of cdPrograma
	 */
	public String getCdPrograma() {
		return cdPrograma;
	}

	/**
	 * Set the value of cdPrograma.
	 *
	 * @param cdPrograma Value to assign to cdPrograma
	 */
	public void setCdPrograma(String cdPrograma) {
		String oldValue = this.cdPrograma;
		this.cdPrograma = cdPrograma;
		changeSupport.firePropertyChange("cdPrograma", oldValue, cdPrograma);
	}

	// The icon is written separately as raw pixels
	private void writeObject(ObjectOutputStream s) throws IOException {
		ImageIcon clienteLogo = imagemEmpresa;
		imagemEmpresa = null;
		s.defaultWriteObject();
		writeIcon(s, clienteLogo);
		imagemEmpresa = clienteLogo;
	}

	/**
	 * Stream layout: width int, height int, then the int[] of ARGB pixels or null; readImageIcon
	 * must read in this same order.
	 */
	private void writeIcon(ObjectOutputStream s, ImageIcon icon) throws IOException {
		if (icon == null) {
			// A null icon is replaced by an empty one, so width and height are still written
			// before the pixel data.
			icon = new ImageIcon();
		}
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		Image image = icon.getImage();
		// Array is w*h, e.g. a 120x40 logo gives 4800 ints, one per pixel row by row with scan
		// width w.
		int[] pixels = image != null ? new int[w * h] : null;
		if (image != null) {
			try {
				PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
				pg.grabPixels();
				// An aborted grab would leave the pixel array partly filled, so it fails the write
				// instead.
				if ((pg.getStatus() & java.awt.image.ImageObserver.ABORT) != 0) {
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
	 * Must read exactly in the order writeObject wrote: default fields first, then the icon.
	 */
	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
		
		s.defaultReadObject();
		imagemEmpresa = readImageIcon(s);
	}

	private ImageIcon readImageIcon(ObjectInputStream s) throws IOException, ClassNotFoundException {
		try {
			int w = s.readInt();
			int h = s.readInt();
			int[] pixels = (int[]) s.readObject();
			// A null pixel array means no image, so the icon is restored as null.
			if (pixels == null) {
				return null;
			}
			Toolkit tk = Toolkit.getDefaultToolkit();
			ColorModel cm = ColorModel.getRGBdefault();
			// Rebuilds the image from the pixels using the default RGB model and scan width w,
			// matching how writeIcon grabbed them.
			Image image = tk.createImage(new MemoryImageSource(w, h, cm, pixels, 0, w));
			return new ImageIcon(image);
		} catch (EOFException eof) {
			// no icon data in the stream
		}
		return null;
	}	
}
