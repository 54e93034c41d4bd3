/*
 * Holds the filter criteria for searching beneficiamento items and their movements, as a JavaBean
 * whose setters mostly notify listeners through one shared PropertyChangeSupport. A new instance
 * already spans the 30 days ending today. A caller then registers listeners and sets fields; each
 * notifying setter stores the new value before firing, so a listener reading back through a getter
 * sees it. Seven setters (dmBloqueiaPesquisa, dmSituacaoBeneficiamento, dmSituacaoItem,
 * dmCategoriaProduto, nrSerie, somenteComSaldo, descontoBeneficiamento) only assign, so listeners
 * are not told of those changes.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.enums.NotasBeneficiamentoEnum;
import com.belrifen.antara.enums.TipoRelatorioBeneficiamento;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaItemBeneficiamento implements Serializable {

	/**
	 * Both date setters fire events here, but no listener can be registered yet, so nobody is
	 * notified. changeSupport and somenteComSaldo are already set, because Java runs field
	 * initializers before the constructor body, even those declared further down.
	 */
	public PesquisaItemBeneficiamento() {
		// Joda's no-argument LocalDate takes today's date in the JVM's default time zone, so the
		// default range depends on where the code runs.
		LocalDate ld = new LocalDate();
		// The start is 30 days before today: if today were day 31 of a month, the start would be
		// day 1 of that month.
		setDtEmissaoInicial(ld.minusDays(30));
		setDtEmissaoFinal(ld);
	}

	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	private Beneficiamento beneficiamento;
	private Empresa empresa;
	private Pessoa procedencia;
	private Pessoa cliente;
	private Pessoa beneficiador;
	/**
	 * MovimentoBeneficiamentoReport.isRetorno reads this code. With "D" a non-entry movement
	 * counts as a return, and with "E" an entry movement does. Any other value, null included,
	 * makes every movement a non-return.
	 */
	private String dmTipoBeneficiamento;
	private String dmSituacaoBeneficiamento;
	private String dmSituacaoItem;
	private String dmCategoriaProduto;
	private Produto produto;
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	private Volume volume;
	private Batch batch;
	private Integer sqItemBeneficiamento;
	private String nrNotaFiscal;
	private String nrSerie;

	private IndiceEconomico indiceEconomico;
	
	private String dmBloqueiaPesquisa;

	private DetalheCaracteristica animalBase;

	private DetalheCaracteristica classe;

	private DetalheCaracteristica estadoPele;

	private NaturezaOperacao naturezaOperacao;
	
	private String seqItens;

	private String cdBeneficiador;
	
	private String cdCliente;
	
	private NotasBeneficiamentoEnum tipoData;
	
	private Expediente expediente;

	private TipoRelatorioBeneficiamento dmLayout;
	
	/**
	 * Holds a discount source such as NotaClienteDescontoBeneficiamento or
	 * NotaFornecedorDescontoBeneficiamento, each built from the return movements of a note's
	 * items.
	 */
	private AbstractDescontoBeneficiamento descontoBeneficiamento;

	/**
	 * Every notifying setter fires through this, with this object as the event source.
	 * PropertyChangeSupport skips the event when the old and new values are both non-null and
	 * equal, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here gets the events of every bound property, so it has to tell them apart
	 * by property name.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removing a listener that was never added leaves the registered listeners unchanged.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

    /**
     * @return Returns the dmBloqueiaPesquisa.
     */
    public String getDmBloqueiaPesquisa() {
        return dmBloqueiaPesquisa;
    }
    /**
     * @param dmBloqueiaPesquisa The dmBloqueiaPesquisa to set.
     */
    public void setDmBloqueiaPesquisa(String dmBloqueiaPesquisa) {
        this.dmBloqueiaPesquisa = dmBloqueiaPesquisa;
    }


    public Expediente getExpediente() {
		return expediente;
	}

	public void setExpediente(Expediente expediente) {
		// Reads the old value before assigning, so the event carries both values. The same read,
		// assign and fire order repeats in every notifying setter below.
		Object oldValue = this.expediente;
		this.expediente = expediente;
		changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}
	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	/**
	 * Takes any date, null included, without comparing it to dtEmissaoInicial, so keeping the two
	 * dates in order is up to the caller. Listeners see each of the two changes on its own.
	 */
	public void setDtEmissaoFinal(LocalDate date) {
		LocalDate oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = date;
		// Passes the field, which by now equals the argument, as the new value.
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);

	}

	public void setDtEmissaoInicial(LocalDate date) {
		LocalDate oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = date;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}

	public Beneficiamento getBeneficiamento() {
		return beneficiamento;
	}

	public void setBeneficiamento(Beneficiamento beneficiamento) {
		Beneficiamento oldValue = this.beneficiamento;
		this.beneficiamento = beneficiamento;
		changeSupport.firePropertyChange("beneficiamento", oldValue, beneficiamento);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}


	public Pessoa getProcedencia() {
		return procedencia;
	}

	public void setProcedencia(Pessoa procedencia) {
		Object oldValue = this.procedencia;
		this.procedencia = procedencia;
		changeSupport.firePropertyChange("procedencia", oldValue, procedencia);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	/**
	 * @return Returns the beneficiador.
	 */
	public Pessoa getBeneficiador() {
		return beneficiador;
	}
	/**
	 * @param beneficiador The beneficiador to set.
	 */
	public void setBeneficiador(Pessoa beneficiador) {
		Object oldValue = this.beneficiador;
		this.beneficiador = beneficiador;
		changeSupport.firePropertyChange("beneficiador", oldValue, beneficiador);
	}

	/**
	 * @return Returns the indiceEconomico.
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	/**
	 * @param indiceEconomico The indiceEconomico to set.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	/**
	 * Returns the same field as isSomenteComSaldo. java.beans introspection accepts the is-prefix
	 * only for a primitive boolean, so this get form is the one that exposes the Boolean wrapper
	 * as a bean property.
	 */
	public Boolean getSomenteComSaldo() {
		return somenteComSaldo;
	}

	public String getDmTipoBeneficiamento() {
		return dmTipoBeneficiamento;
	}

	/**
	 * Fires under the property name "dmSituacao", not "dmTipoBeneficiamento", so a listener that
	 * filters by name must watch "dmSituacao" to see a change of this field.
	 */
	public void setDmTipoBeneficiamento(String dmSituacao) {
		String oldValue = this.dmTipoBeneficiamento;
		this.dmTipoBeneficiamento = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * @return Returns the dmSituacaoBeneficiamento.
	 */
	public String getDmSituacaoBeneficiamento() {
		return dmSituacaoBeneficiamento;
	}
	/**
	 * @param dmSituacaoBeneficiamento The dmSituacaoBeneficiamento to set.
	 */
	public void setDmSituacaoBeneficiamento(String dmSituacaoBeneficiamento) {
		// Plain assignment: the situation filter changes without any event reaching registered
		// listeners.
		this.dmSituacaoBeneficiamento = dmSituacaoBeneficiamento;
	}
	/**
	 * @return Returns the dmSituacaoItem.
	 */
	public String getDmSituacaoItem() {
		return dmSituacaoItem;
	}
	/**
	 * @param dmSituacaoItem The dmSituacaoItem to set.
	 */
	public void setDmSituacaoItem(String dmSituacaoItem) {
		this.dmSituacaoItem = dmSituacaoItem;
	}
	/**
	 * @return Returns the dmCategoriaProduto.
	 */
	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}
	/**
	 * @param dmCategoriaProduto The dmCategoriaProduto to set.
	 */
	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		this.dmCategoriaProduto = dmCategoriaProduto;
	}

	/**
	 * @return Returns the loteExpediente.
	 */
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}
	/**
	 * @param loteExpediente The loteExpediente to set.
	 */
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);

	}
	/**
	 * @return Returns the ordemProducao.
	 */
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	/**
	 * @param ordemProducao The ordemProducao to set.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}
	/**
	 * @return Returns the volume.
	 */
	public Volume getVolume() {
		return volume;
	}
	/**
	 * @param volume The volume to set.
	 */
	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		// Fires with this.volume, which after the assignment is the argument itself.
		changeSupport.firePropertyChange("volume", oldValue, this.volume);
	}
	/**
	 * @return Returns the batch.
	 */
	public Batch getBatch() {
		return batch;
	}
	/**
	 * @param batch The batch to set.
	 */
	public void setBatch(Batch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, this.batch);
	}
	/**
	 * @return Returns the sqItemBeneficiamento.
	 */
	public Integer getSqItemBeneficiamento() {
		return sqItemBeneficiamento;
	}
	/**
	 * @param sqBeneficiamento The sqItemBeneficiamento to set.
	 */
	public void setSqItemBeneficiamento(Integer sqBeneficiamento) {
		// Fires under the name "sqBeneficiamento", which differs from the field name
		// sqItemBeneficiamento.
		Integer oldValue = this.sqItemBeneficiamento;
		this.sqItemBeneficiamento = sqBeneficiamento;
		changeSupport.firePropertyChange("sqBeneficiamento", oldValue, sqBeneficiamento);
	}
	/**
	 * @return Returns the nrNotaFiscal.
	 */
	public String getNrNotaFiscal() {
		return nrNotaFiscal;
	}
	/**
	 * @param nrNotaFiscal The nrNotaFiscal to set.
	 */
	public void setNrNotaFiscal(String nrNotaFiscal) {
		// Fires under the name "nrNotaFical", so only a listener watching that exact string sees
		// this change.
		String oldValue = this.nrNotaFiscal;
		this.nrNotaFiscal = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFical", oldValue, nrNotaFiscal);
	}
	/**
	 * @return Returns the nrSerie.
	 */
	public String getNrSerie() {
		return nrSerie;
	}
	/**
	 * @param nrSerie The nrSerie to set.
	 */
	public void setNrSerie(String nrSerie) {
		// Unlike nrNotaFiscal, the series is set with no event, so a listener that tracks the note
		// number is not told when the series alone changes.
		this.nrSerie = nrSerie;
	}
	/**
	 * Although it is declared after the methods, this initializer runs before the constructor
	 * body, so both getters return false rather than null until the setter is called.
	 */
	private Boolean somenteComSaldo = new Boolean(false);

	/**
	 * Accepts null. After that both getters return null, and unboxing the result to a boolean
	 * would throw a NullPointerException.
	 */
	public void setSomenteComSaldo(Boolean b) {
		this.somenteComSaldo = b;
	}
	public Boolean isSomenteComSaldo() {
		return this.somenteComSaldo;
	}

	/**
	 * @return the descontoBeneficiamento
	 */
	public AbstractDescontoBeneficiamento getDescontoBeneficiamento() {
		return descontoBeneficiamento;
	}

	/**
	 * @param descontoBeneficiamento the descontoBeneficiamento to set
	 */
	public void setDescontoBeneficiamento(AbstractDescontoBeneficiamento descontoBeneficiamento) {
		// Replaces the discount source without firing an event, so code that depends on it must
		// read it again after each change.
		this.descontoBeneficiamento = descontoBeneficiamento;
	}

	/**
	 * @return the animalBase
	 */
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	/**
	 * @param animalBase the animalBase to set
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		// animalBase, classe and estadoPele are three separate DetalheCaracteristica filters, each
		// fired under its own field name.
		DetalheCaracteristica oldValue= this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	/**
	 * @return the classe
	 */
	public DetalheCaracteristica getClasse() {
		return classe;
	}

	/**
	 * @param classe the classe to set
	 */
	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue= this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	/**
	 * @return the estadoPele
	 */
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	/**
	 * @param estadoPele the estadoPele to set
	 */
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue= this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	/**
	 * @param naturezaOperacao the naturezaOperacao to set
	 */
	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		// Same read, assign and fire order as the other bound setters, fired under
		// "naturezaOperacao".
		NaturezaOperacao oldValue= this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
	}

	/**
	 * @return the naturezaOperacao
	 */
	public NaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}
	
    public void setSeqItens(String seqItens) {
        // seqItens is kept as a single String. This class does not split or check it, so its
        // format is left to whoever sets and reads it.
        String oldValue= this.seqItens;
        this.seqItens = seqItens;
		changeSupport.firePropertyChange("seqItens", oldValue, seqItens);
        
    }

	public String getSeqItens() {
		return this.seqItens;
		
	}
	public String getCdBeneficiador() {
		return this.cdBeneficiador;
	}
	/**
	 * Stores a beneficiador code apart from the beneficiador Pessoa; setting one does not change
	 * the other, so both may be set to differing values.
	 */
	public void setCdBeneficiador(String beneficiador) {
		Object oldValue = this.cdBeneficiador;
		this.cdBeneficiador = beneficiador;
		changeSupport.firePropertyChange("cdBeneficiador", oldValue, beneficiador);
	}
	public String getCdCliente() {
		return this.cdCliente;
	}
	/**
	 * Like cdBeneficiador, this code is kept apart from the cliente Pessoa and is never
	 * synchronized with it.
	 */
	public void setCdCliente(String cliente) {
		Object oldValue = this.cdCliente;
		this.cdCliente = cliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, cliente);
	}
	public NotasBeneficiamentoEnum getTipoData() {
		return this.tipoData;
	}
	/**
	 * The enum value is stored as given; a null argument clears the choice and still fires
	 * "tipoData" if a value was set before.
	 */
	public void setTipoData(NotasBeneficiamentoEnum tipoData) {
		Object oldValue = this.tipoData;
		this.tipoData = tipoData;
		changeSupport.firePropertyChange("tipoData", oldValue, tipoData);
	}
	
	public TipoRelatorioBeneficiamento getDmLayout() {
		return this.dmLayout;
	}
	/**
	 * Fires "dmLayout" with the old and new enum values. Because enum constants are singletons,
	 * choosing the same layout again fires nothing.
	 */
	public void setDmLayout(TipoRelatorioBeneficiamento dmLayout) {
		Object oldValue = this.dmLayout;
		this.dmLayout = dmLayout;
		changeSupport.firePropertyChange("dmLayout", oldValue, dmLayout);
	}

	public Produto getProduto() {
		return this.produto;
	}

	/**
	 * The product filter fires under "produto", like the other bound properties.
	 */
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	
	
}
