/*
 * Holds the choices for printing the opening or closing term of a fiscal or accounting book, as a
 * bean that notifies registered PropertyChangeListeners from every setter. Each setter stores the
 * new value and fires a change event carrying the old and new values. Setting the book type also
 * runs applyValues, which derives contabil and may clear the diary number fields, firing more
 * events. The nested enums pair a stored code with a label built from DefaultMessages, and the
 * is... methods answer questions by comparing a field with enum constants.
 */
package com.belrifen.antara.fiscal.escritafiscal.report;

import com.belrifen.antara.enums.FormatoRelatorioEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class TermoAberturaReportFilter implements Serializable {

	/**
	 * Uses this filter as the event source; listeners added here also receive the events fired by
	 * the setters that applyValues calls.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private Empresa empresa;
	private TipoTermo tipoTermo;
	private TipoLivro tipoLivro;
	private TipoAssinatura tipoAssinatura;
	private TipoAssinatura tipoAssinaturaAux;
	private FormatoRelatorioEnum tipoLayout;
	private PadraoOficial modelo;
	private Integer nrUltimaPaginaDiario;
	private Integer nrLivroDiario;
	private SimNao contabil;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same empresa twice notifies listeners once.
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public TipoTermo getTipoTermo() {
		return tipoTermo;
	}

	public void setTipoTermo(TipoTermo tipoTermo) {
		Object oldValue = this.tipoTermo;
		this.tipoTermo = tipoTermo;
		changeSupport.firePropertyChange("tipoTermo", oldValue, this.tipoTermo);
	}

	public TipoLivro getTipoLivro() {
		return tipoLivro;
	}

	public void setTipoLivro(TipoLivro tipoLivro) {
		Object oldValue = this.tipoLivro;
		this.tipoLivro = tipoLivro;
		changeSupport.firePropertyChange("tipoLivro", oldValue, this.tipoLivro);
		// The tipoLivro event fires before applyValues runs, so listeners see the book change
		// first. For example, switching from LIVRO_DIARIO to APURACAO_ICMS fires tipoLivro, then
		// nrLivroDiario and nrUltimaPaginaDiario if they held values, then contabil going from SIM
		// to NAO.
		applyValues();
	}

	public TipoAssinatura getTipoAssinatura() {
		return tipoAssinatura;
	}

	public void setTipoAssinatura(TipoAssinatura tipoAssinatura) {
		Object oldValue = this.tipoAssinatura;
		this.tipoAssinatura = tipoAssinatura;
		changeSupport.firePropertyChange("tipoAssinatura", oldValue, this.tipoAssinatura);
	}

	public TipoAssinatura getTipoAssinaturaAux() {
		return tipoAssinaturaAux;
	}

	/**
	 * Second signature choice, drawn from the same TipoAssinatura values; in this class it is only
	 * stored and announced.
	 */
	public void setTipoAssinaturaAux(TipoAssinatura tipoAssinaturaAux) {
		Object oldValue = this.tipoAssinaturaAux;
		this.tipoAssinaturaAux = tipoAssinaturaAux;
		changeSupport.firePropertyChange("tipoAssinaturaAux", oldValue, this.tipoAssinaturaAux);
	}

	public FormatoRelatorioEnum getTipoLayout() {
		return tipoLayout;
	}

	public void setTipoLayout(FormatoRelatorioEnum tipoLayout) {
		Object oldValue = this.tipoLayout;
		this.tipoLayout = tipoLayout;
		changeSupport.firePropertyChange("tipoLayout", oldValue, this.tipoLayout);
	}

	public PadraoOficial getModelo() {
		return modelo;
	}

	public void setModelo(PadraoOficial modelo) {
		Object oldValue = this.modelo;
		this.modelo = modelo;
		// Passes the parameter rather than the field, which holds the same value after the
		// assignment above.
		changeSupport.firePropertyChange("modelo", oldValue, modelo);
	}

	public Integer getNrUltimaPaginaDiario() {
		return nrUltimaPaginaDiario;
	}

	public void setNrUltimaPaginaDiario(Integer nrUltimaPaginaDiario) {
		Object oldValue = this.nrUltimaPaginaDiario;
		this.nrUltimaPaginaDiario = nrUltimaPaginaDiario;
		changeSupport.firePropertyChange("nrUltimaPaginaDiario", oldValue, nrUltimaPaginaDiario);
	}

	public Integer getNrLivroDiario() {
		return nrLivroDiario;
	}

	public void setNrLivroDiario(Integer nrLivroDiario) {
		Object oldValue = this.nrLivroDiario;
		this.nrLivroDiario = nrLivroDiario;
		changeSupport.firePropertyChange("nrLivroDiario", oldValue, nrLivroDiario);
	}

	public SimNao getContabil() {
		return contabil;
	}

	public void setContabil(SimNao contabil) {
		Object oldValue = this.contabil;
		this.contabil = contabil;
		changeSupport.firePropertyChange("contabil", oldValue, contabil);
	}

	/**
	 * Each book type carries a code from "1" to "9" and a label; toString returns the label, so
	 * anything that renders the constant as text shows the translated name.
	 */
	public static enum TipoLivro implements EnumDomain {

		/**
		 * Labels are joined from DefaultMessages once, when the enum is first loaded, so message
		 * lookups made later do not change them.
		 */
		REGISTRO_DE_SAIDA("1",
				DefaultMessages.get("REGISTRO") + " " + DefaultMessages.get("DE") + " " + DefaultMessages.get("SAIDA")),

		REGISTRO_DE_ENTRADA("2", DefaultMessages.get("REGISTRO") + " " + DefaultMessages.get("DE") + " "
				+ DefaultMessages.get("ENTRADA")),

		APURACAO_IPI("3", DefaultMessages.get("APURACAO") + " " + DefaultMessages.get("IPI")),

		APURACAO_ICMS("4", DefaultMessages.get("APURACAO") + " " + DefaultMessages.get("ICMS")),

		REGISTRO_DE_INVENTARIO("5", DefaultMessages.get("REGISTRO_DE_INVENTARIO")),

		LIVRO_DIARIO("6", DefaultMessages.get("LIVRO") + " " + DefaultMessages.get("DIARIO")),
		
		LIVRO_DIARIO_AUXILIAR_FORNECEDOR("7", DefaultMessages.get("LIVRO") + " " + DefaultMessages.get("DIARIO") + " "
				+ DefaultMessages.get("AUXILIAR") + " " + DefaultMessages.get("FORNECEDOR")),
		
		LIVRO_DIARIO_AUXILIAR_CLIENTE("8", DefaultMessages.get("LIVRO") + " " + DefaultMessages.get("DIARIO") + " "
				+ DefaultMessages.get("AUXILIAR") + " " + DefaultMessages.get("CLIENTE")),

		LIVRO_RAZAO("9", DefaultMessages.get("LIVRO") + " " + DefaultMessages.get("RAZAO"));

		private String meaning;
		private String value;

		private TipoLivro(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}

		public String getValue() {
			return value;
		}

	}

	/**
	 * Signer pairings with codes "1" and "2"; the comma before the semicolon is legal Java and
	 * adds no constant.
	 */
	public static enum TipoAssinatura implements EnumDomain {

		DIRETOR_CONTADOR("1", DefaultMessages.get("DIRETOR") + " / " + DefaultMessages.get("CONTADOR")),

		PROCURADOR_CONTADOR("2", DefaultMessages.get("PROCURADOR") + " / " + DefaultMessages.get("CONTADOR")),;

		private String meaning;
		private String value;

		private TipoAssinatura(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}

		public String getValue() {
			return value;
		}

	}

	public static enum TipoTermo implements EnumDomain {

		ABERTURA("1", DefaultMessages.get("ABERTURA")),

		ENCERRAMENTO("2", DefaultMessages.get("ENCERRAMENTO")),;

		private String meaning;
		private String value;

		private TipoTermo(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}

		public String getValue() {
			return value;
		}

	}

	/**
	 * Uses the letter codes "P" and "O" instead of digits, so code that reads getValue must expect
	 * a letter here.
	 */
	public static enum PadraoOficial implements EnumDomain {

		PADRAO("P", DefaultMessages.get("PADRAO")),

		OFICIAL("O", DefaultMessages.get("OFICIAL")),;

		private String meaning;
		private String value;

		private PadraoOficial(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
		public String toString() {
			return meaning;
		}

		public String getValue() {
			return value;
		}

	}

	/**
	 * Autoboxes the == result, so these checks never return null; a null field simply gives false.
	 */
	public Boolean isLayoutRetrato() {
		return FormatoRelatorioEnum.RETRATO == getTipoLayout();
	}

	public Boolean isTermoAbertura() {
		return TipoTermo.ABERTURA == getTipoTermo();
	}

	public Boolean isModeloPadrao() {
		return PadraoOficial.PADRAO == getModelo();
	}

	public Boolean isModeloOficial() {
		return PadraoOficial.OFICIAL == getModelo();
	}

	public Boolean isTipoLivroRegistroSaida() {
		return TipoLivro.REGISTRO_DE_SAIDA == getTipoLivro();
	}

	public Boolean isTipoLivroRegistroEntrada() {
		return TipoLivro.REGISTRO_DE_ENTRADA == getTipoLivro();
	}

	public Boolean isTipoLivroApuracaoIpi() {
		return TipoLivro.APURACAO_IPI == getTipoLivro();
	}

	public Boolean isTipoLivroApuracaoIcms() {
		return TipoLivro.APURACAO_ICMS == getTipoLivro();
	}

	public Boolean isTipoLivroRegistroInventario() {
		return TipoLivro.REGISTRO_DE_INVENTARIO == getTipoLivro();
	}

	public Boolean isTipoLivroRazao() {
		return TipoLivro.LIVRO_RAZAO == getTipoLivro();
	}

	/**
	 * All three diary variants count as a diary, so the supplier and customer auxiliary diaries
	 * get the same handling in applyValues as the main diary.
	 */
	public Boolean isTipoLivroDiario() {
		return TipoLivro.LIVRO_DIARIO == getTipoLivro()
				|| TipoLivro.LIVRO_DIARIO_AUXILIAR_FORNECEDOR == getTipoLivro()
				|| TipoLivro.LIVRO_DIARIO_AUXILIAR_CLIENTE == getTipoLivro();
	}

	/**
	 * Picks out the books that keep the diary number fields in applyValues.
	 */
	public Boolean isTipoLivroDiarioOuRazao() {
		return isTipoLivroDiario() || isTipoLivroRazao();
	}

	/**
	 * Chooses one of three cases. A diary or ledger keeps nrLivroDiario and nrUltimaPaginaDiario
	 * and sets contabil to SIM. The inventory book clears both numbers but still sets SIM. Every
	 * other book clears both numbers and sets NAO; a null tipoLivro fails both checks and also
	 * lands in that case. Values are changed through the setters so that listeners are told of
	 * each change.
	 */
	private void applyValues() {
		if (isTipoLivroDiarioOuRazao()) {
			setContabil(SimNao.SIM);
		} else if (TipoLivro.REGISTRO_DE_INVENTARIO == getTipoLivro()) {
			setNrLivroDiario(null);
			setNrUltimaPaginaDiario(null);
			setContabil(SimNao.SIM);
		} else {
			setNrLivroDiario(null);
			setNrUltimaPaginaDiario(null);
			setContabil(SimNao.NAO);
		}
	}

}
