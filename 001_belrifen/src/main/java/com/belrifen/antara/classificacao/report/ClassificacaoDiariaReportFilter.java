/*
 * Holds the selection criteria and the computed results for a daily classification report, in a
 * bean that a form can bind to. Most setters follow one pattern: they save the old value, assign
 * the new one, then fire a PropertyChangeEvent through the shared changeSupport so that registered
 * listeners see each edit. The chart, the totals, the result lists, the nota ids, mostraGrafico
 * and dmOrigemDados are assigned without any event, so listeners never hear about them. Derived
 * predicates read the stored enums and references to pick the Jasper layout file and to build the
 * expediente label, and the chart is rendered to an image only on request.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.MarcaFornecedorBeneficiadorEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.resources.DefaultMessages;

import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.jfree.chart.JFreeChart;
import org.joda.time.LocalDate;

/**
 * Every change notification goes through the changeSupport created in the constructor, with this
 * object as the event source, so listeners must be added before the setters they care about are
 * called.
 */
public class ClassificacaoDiariaReportFilter implements Serializable{

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Code lists are kept as raw strings; this class only stores and forwards them, so any rules
	 * on their format belong to whoever reads them.
	 */
	private String cdsTiposOrdensProducoes;
	private String cdsArtigos;
	private String cdsClasses;
	private String cdsClassificadores;
	private OrdemProducao ordemProducao;
	/**
	 * possuiOrdensProducoes reads this field together with ordemProducao, and text holding only
	 * whitespace counts as absent.
	 */
	private String nrOrdensProducoes;
	private Expediente expediente;
	private LoteExpediente loteExpediente;
	private String cdsEspessuras;
	private String cdsAnimalBase;
	private String cdsProdutos;
	
	/**
	 * Both flags count as true only when they equal SimNao.SIM; null or any other value reads as
	 * false in isReportDiario and mostraUnidadeMedida.
	 */
	private SimNao diario;
	private SimNao unidadeMedida;
	private ClassificacaoDiariaTipoReport tipoReport;
	private QuebraClassificacaoDiaria quebra;
	private QuebraClassificacaoPorNotaFiscalDiaria quebraPorNotaFiscal;
	/**
	 * A primitive, so it defaults to false and can never be null, unlike the Boolean flags further
	 * down.
	 */
	private boolean porLote;
	
	private String nrNotaFornecedor;
	/**
	 * Starts as an empty string rather than null, so getCdFornecedor returns "" until a value is
	 * set, and setting null later fires an event from "" to null.
	 */
	private String cdFornecedor = "";
	private String cdFornecedorNotaEntrada = "";
	private LocalDate dtIndiceEconomico;
	private IndiceEconomico indiceEmpresa;
	private IndiceEconomico indiceEconomico;
	
	/**
	 * Assigned without a change event; retornaGrafico renders it on request.
	 */
	private JFreeChart jFreeChart;

	/**
	 * Both totals start at zero and change only through their setters, which fire no events.
	 */
	private Double totalQtde = 0d;
	private Double totalQtdeGer = 0d;

	/**
	 * Result lists: each setter keeps the very list reference it receives and fires no event.
	 */
	private List<ClassificacaoDiariaVolumeRepView> views;
	private List<ClassificacaoDiariaReportView> classificacoesDiarias;
	private List<ClassificacaoDiariaVolumeCross> classificacoesCross; 
	
	/**
	 * Created once in the constructor; every notifying setter depends on it being non-null.
	 */
	private PropertyChangeSupport changeSupport; 
	
	/**
	 * Set without a change event, unlike the nota number and fornecedor fields.
	 */
	private Set<Integer> idsNotaFornecedor;
	private MarcaFornecedorBeneficiadorEnum dmFornecedorBeneficiador;
	private String cdMarcaFornecedor;
	
	/**
	 * A Boolean, so null is a third state besides true and false; callers must allow for it.
	 */
	private Boolean comNotaFornecedor;
	
	private TipoClassificacao tipoClassificacao;
	
	private OperacaoEstoque operacaoEstoque;
	
	private String txObservacao;
	
	private String nrNotaEntrada;
	private String cdsTamanhos;
	
	private String cdProgramaAntara;

	private String cdsClientesOp;
	private String cdsCoresOp;
	
	private Locale locale;
	
	private Boolean mostraGrafico;
	
	private OrigemDadosClassificacaoDiariaReport dmOrigemDados;
	
	/**
	 * The PropertyChangeSupport must exist before any notifying setter runs, otherwise the fire
	 * call would throw a NullPointerException.
	 */
	public ClassificacaoDiariaReportFilter() {
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// The old value is read before assignment so the event carries both values.
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting an equal Empresa again notifies nobody.
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsTiposOrdensProducoes() {
		return this.cdsTiposOrdensProducoes;
	}

	public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
		String oldValue = this.cdsTiposOrdensProducoes;
		this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
		this.changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
	}

	public String getCdsArtigos() {
		return this.cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		String oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		this.changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}

	public String getCdsClasses() {
		return this.cdsClasses;
	}

	public void setCdsClasses(String cdsClasses) {
		String oldValue = this.cdsClasses;
		this.cdsClasses = cdsClasses;
		this.changeSupport.firePropertyChange("cdsClasses", oldValue, cdsClasses);
	}

	public String getCdsClassificadores() {
		return this.cdsClassificadores;
	}

	public void setCdsClassificadores(String cdsClassificadores) {
		String oldValue = this.cdsClassificadores;
		this.cdsClassificadores = cdsClassificadores;
		this.changeSupport.firePropertyChange("cdsClassificadores", oldValue, cdsClassificadores);
	}

	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public LoteExpediente getLoteExpediente() {
		return this.loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		this.changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public SimNao getDiario() {
		return this.diario;
	}

	public void setDiario(SimNao diario) {
		SimNao oldValue = this.diario;
		this.diario = diario;
		this.changeSupport.firePropertyChange("diario", oldValue, diario);
	}

	public SimNao getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(SimNao unidadeMedida) {
		SimNao oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public ClassificacaoDiariaTipoReport getTipoReport() {
		return this.tipoReport;
	}

	public void setTipoReport(ClassificacaoDiariaTipoReport tipoReport) {
		ClassificacaoDiariaTipoReport oldValue = this.tipoReport;
		this.tipoReport = tipoReport;
		this.changeSupport.firePropertyChange("tipoReport", oldValue, tipoReport);
	}

	public QuebraClassificacaoDiaria getQuebra() {
		return this.quebra;
	}

	public void setQuebra(QuebraClassificacaoDiaria quebra) {
		QuebraClassificacaoDiaria oldValue = this.quebra;
		this.quebra = quebra;
		this.changeSupport.firePropertyChange("quebra", oldValue, quebra);
	}
	
    public boolean isPorLote() {
		return this.porLote;
	}

	public void setPorLote(boolean porLote) {
		boolean oldValue = this.porLote;
		this.porLote = porLote;
		// Uses the boolean overload of firePropertyChange, which fires only when the value
		// actually flips.
		this.changeSupport.firePropertyChange("porLote", oldValue, porLote);
	}

	/**
	 * True only for SimNao.SIM; getReportClassificacao uses this after the GRUPO_CLASSE and
	 * unidade de medida checks have failed.
	 */
	public boolean isReportDiario() {
        return SimNao.SIM.equals(getDiario());
    }

	/**
	 * Also takes precedence over the diario flag in getReportClassificacao.
	 */
	public boolean mostraUnidadeMedida() {
        return SimNao.SIM.equals(getUnidadeMedida());
    }

	public boolean possuiOrdemProducao() {
        return getOrdemProducao() != null;
    }

    /**
     * Returns a boxed Boolean. It is true when a single ordem is selected or when the number text
     * has a non-blank character. For example, with no ordem and nrOrdensProducoes set to "  ", it
     * returns false.
     */
    public Boolean possuiOrdensProducoes() {
        return possuiOrdemProducao() || StringUtils.isNotBlank(nrOrdensProducoes);
    }
    
	/**
	 * buildStrExpediente checks this before possuiExpediente, so a selected lote wins over a
	 * selected expediente.
	 */
	public boolean possuiLoteExpediente() {
        return getLoteExpediente() != null;
    }

    public boolean possuiExpediente() {
        return getExpediente() != null;
    }
    
    /**
     * Either pele a pele layout counts; a null tipoReport gives false.
     */
    public boolean peleAPele() {
        return ClassificacaoDiariaTipoReport.PELE_A_PELE.equals(getTipoReport()) ||
        		ClassificacaoDiariaTipoReport.PELE_A_PELE_OLD_LAYOUT.equals(getTipoReport());
    }
    
    /**
     * Compares against the quebra chosen in setQuebra; null gives false.
     */
    public boolean agrupaPorClasse(){
    	return QuebraClassificacaoDiaria.CLASSE.equals(getQuebra());
    }
    
    public boolean agrupaPorClassificador() {
    	return QuebraClassificacaoDiaria.CLASSIFICADOR.equals(getQuebra());
    }
    
    /**
     * Identity comparison is enough for enum constants; a null tipoReport gives false.
     */
    public boolean isClassificacaoDiaArtigoClasseTamanho(){
    	return getTipoReport() == ClassificacaoDiariaTipoReport.CLASSIFICACAO_DIA_ARTIGO_CLASSE_TAMANHO;
    }

	public JFreeChart getjFreeChart() {
		return jFreeChart;
	}

	/**
	 * Assigned without an event, so listeners are not told when the chart changes.
	 */
	public void setjFreeChart(JFreeChart jFreeChart) {
		this.jFreeChart = jFreeChart;
	}

	/**
	 * Returns null when no chart is set. Otherwise each call renders a fresh 600 by 400 pixel
	 * image, so callers needing it twice should keep the result.
	 */
	public BufferedImage retornaGrafico() {
		return getjFreeChart() == null ? null : getjFreeChart().createBufferedImage(600, 400);
	}

	public Double getTotalQtde() {
		return totalQtde;
	}

	public void setTotalQtde(Double totalQtde) {
		this.totalQtde = totalQtde;
	}

	public Double getTotalQtdeGer() {
		return totalQtdeGer;
	}
	
	/**
	 * Fires a "cdsEspessuras" event like the other code-list setters.
	 */
	public void setCdsEspessuras(String cdsEspessuras) {
		String oldValue = this.cdsEspessuras;
		this.cdsEspessuras = cdsEspessuras;
		this.changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
	}

	public String getCdsEspessuras() {
		return cdsEspessuras;
	}
	
	public void setCdsAnimalBase(String cdsAnimalBase) {
		String oldValue = this.cdsAnimalBase;
		this.cdsAnimalBase = cdsAnimalBase;
		this.changeSupport.firePropertyChange("cdsAnimalBase", oldValue, cdsAnimalBase);

	}

	public String getCdsAnimalBase() {
		return cdsAnimalBase;
	}

	public void setCdsProdutos(String cdsProdutos) {
		String oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		this.changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}
	
	public String getCdsProdutos() {
		return cdsProdutos;
	}


	/**
	 * Plain assignment; the field starts at zero, not null.
	 */
	public void setTotalQtdeGer(Double totalQtdeGer) {
		this.totalQtdeGer = totalQtdeGer;
	}

	public List<ClassificacaoDiariaVolumeRepView> getViews() {
		return views;
	}

	/**
	 * Keeps the caller's list as is, so later changes to that list show through getViews.
	 */
	public void setViews(List<ClassificacaoDiariaVolumeRepView> views) {
		this.views = views;
	}

	public List<ClassificacaoDiariaReportView> getClassificacoesDiarias() {
		return classificacoesDiarias;
	}

	public void setClassificacoesDiarias(List<ClassificacaoDiariaReportView> classificacoesDiarias) {
		this.classificacoesDiarias = classificacoesDiarias;
	}
	
	public void setClassificacoesCross(List<ClassificacaoDiariaVolumeCross> classificacoesCross) {
		this.classificacoesCross = classificacoesCross;
	}

	public List<ClassificacaoDiariaVolumeCross> getClassificacoesCross() {
		return classificacoesCross;
	}

	public void setIdsNotaFornecedor(Set<Integer> idsNotaFornecedor) {
		this.idsNotaFornecedor = idsNotaFornecedor;
	}

	public Set<Integer> getIdsNotaFornecedor() {
		return idsNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		String oldValue = this.nrNotaFornecedor;
		this.nrNotaFornecedor = nrNotaFornecedor;
		this.changeSupport.firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	/**
	 * The old value can be the initial "", so the first set to a non-empty code always fires an
	 * event.
	 */
	public void setCdFornecedor(String cdFornecedor) {
		String oldValue = this.cdFornecedor;
		this.cdFornecedor = cdFornecedor;
		this.changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
	}

	public String getCdFornecedor() {
		return cdFornecedor;
	}

	/**
	 * The index and its date fire separate events, so a listener sees them as two independent
	 * changes.
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		IndiceEconomico oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		this.changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}

	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	public void setDtIndiceEconomico(LocalDate dtIndiceEconomico) {
		LocalDate oldValue = this.dtIndiceEconomico;
		this.dtIndiceEconomico = dtIndiceEconomico;
		this.changeSupport.firePropertyChange("dtIndiceEconomico", oldValue,dtIndiceEconomico);
	}

	public LocalDate getDtIndiceEconomico() {
		return dtIndiceEconomico;
	}

	/**
	 * oldValue is typed as Object here and in several setters below. The event behaves the same,
	 * since firePropertyChange takes Object arguments.
	 */
	public void setDmFornecedorBeneficiador(MarcaFornecedorBeneficiadorEnum dmFornecedorBeneficiador) {
		Object oldValue = this.dmFornecedorBeneficiador;
		this.dmFornecedorBeneficiador = dmFornecedorBeneficiador;
		this.changeSupport.firePropertyChange("dmFornecedorBeneficiador", oldValue,dmFornecedorBeneficiador);
	}

	public MarcaFornecedorBeneficiadorEnum getDmFornecedorBeneficiador() {
		return dmFornecedorBeneficiador;
	}

	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		Object oldValue = this.cdMarcaFornecedor;
		this.cdMarcaFornecedor = cdMarcaFornecedor;
		this.changeSupport.firePropertyChange("cdMarcaFornecedor", oldValue, cdMarcaFornecedor);
	}

	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}

	/**
	 * Null, TRUE and FALSE are all accepted. An event fires on any change between them, including
	 * to or from null.
	 */
	public void setComNotaFornecedor(Boolean comNotaFornecedor) {
		Object oldValue = this.comNotaFornecedor;
		this.comNotaFornecedor = comNotaFornecedor;
		this.changeSupport.firePropertyChange("comNotaFornecedor", oldValue, comNotaFornecedor);
	}

	public Boolean getComNotaFornecedor() {
		return comNotaFornecedor;
	}

	public void setTipoClassificacao(TipoClassificacao tipoClassificacao) {
		TipoClassificacao oldValue = this.tipoClassificacao;
		this.tipoClassificacao = tipoClassificacao;
		this.changeSupport.firePropertyChange("tipoClassificacao", oldValue, tipoClassificacao);
		
	}

	public TipoClassificacao getTipoClassificacao() {
		return tipoClassificacao;
	}
	
	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getTxObservacao() {
		return txObservacao;
	}
	
	public String getNrNotaEntrada() {
		return nrNotaEntrada;
	}

	public void setNrNotaEntrada(String nrNotaEntrada) {
		Object oldValue = this.nrNotaEntrada;
		this.nrNotaEntrada = nrNotaEntrada;
		this.changeSupport.firePropertyChange("nrNotaEntrada", oldValue, nrNotaEntrada);
	}

	public String getCdFornecedorNotaEntrada() {
		return cdFornecedorNotaEntrada;
	}

	public void setCdFornecedorNotaEntrada(String cdFornecedorNotaEntrada) {
		Object oldValue = this.cdFornecedorNotaEntrada;
		this.cdFornecedorNotaEntrada = cdFornecedorNotaEntrada;
		this.changeSupport.firePropertyChange("cdFornecedorNotaEntrada", oldValue, cdFornecedorNotaEntrada);
	}

	public String getNrOrdensProducoes() {
		return nrOrdensProducoes;
	}

	/**
	 * Changing this also changes possuiOrdensProducoes, but only the "nrOrdensProducoes" event
	 * fires; no event exists for the derived value.
	 */
	public void setNrOrdensProducoes(String nrOrdensProducoes) {
		Object oldValue = this.nrOrdensProducoes;
		this.nrOrdensProducoes = nrOrdensProducoes;
		this.changeSupport.firePropertyChange("nrOrdensProducoes", oldValue, nrOrdensProducoes);
	}

	public QuebraClassificacaoPorNotaFiscalDiaria getQuebraPorNotaFiscal() {
		return quebraPorNotaFiscal;
	}

	/**
	 * Separate from quebra; agrupaPorClasse and agrupaPorClassificador read only the other quebra
	 * field.
	 */
	public void setQuebraPorNotaFiscal(QuebraClassificacaoPorNotaFiscalDiaria quebraPorNotaFiscal) {
		Object oldValue = this.quebraPorNotaFiscal;
		this.quebraPorNotaFiscal = quebraPorNotaFiscal;
		this.changeSupport.firePropertyChange("quebraPorNotaFiscal", oldValue, quebraPorNotaFiscal);
	}

	public String getCdsTamanhos() {
		return cdsTamanhos;
	}

	public void setCdsTamanhos(String cdsTamanhos) {
		Object oldValue = this.cdsTamanhos;
		this.cdsTamanhos = cdsTamanhos;
		this.changeSupport.firePropertyChange("cdsTamanhos", oldValue, cdsTamanhos);
	}

	public String getCdsClientesOp() {
		return cdsClientesOp;
	}

	public void setCdsClientesOp(String cdsClientesOp) {
		Object oldValue = this.cdsClientesOp;
		this.cdsClientesOp = cdsClientesOp;
		this.changeSupport.firePropertyChange("cdsClientesOp", oldValue, cdsClientesOp);
	}

	public String getCdsCoresOp() {
		return cdsCoresOp;
	}

	public void setCdsCoresOp(String cdsCoresOp) {
		Object oldValue = this.cdsCoresOp;
		this.cdsCoresOp = cdsCoresOp;
		this.changeSupport.firePropertyChange("cdsCoresOp", oldValue, cdsCoresOp);
	}

	public String buildStrExpediente() {
		String strExpediente = DefaultMessages.get("TODOS");

		if (possuiLoteExpediente()) {
			strExpediente = loteExpediente.getExpediente().getNrExpediente().toString() + "/" + loteExpediente.getSqLoteExpediente();
		} else if (possuiExpediente()) {
			strExpediente = expediente.getNrExpediente().toString();
		}
		return strExpediente;
	}

	public String getCdProgramaAntara() {
		return cdProgramaAntara;
	}

	public void setCdProgramaAntara(String cdProgramaAntara) {
		Object oldValue = this.cdProgramaAntara;
		this.cdProgramaAntara = cdProgramaAntara;
		this.changeSupport.firePropertyChange("cdProgramaAntara", oldValue, cdProgramaAntara);
	}
	
	/**
	 * Checks run in a fixed order and the first match wins. GRUPO_CLASSE overrides both SimNao
	 * flags, and unidadeMedida overrides diario. For example, tipoReport CLASSE with unidadeMedida
	 * SIM and diario SIM gives the cross unidade de medida layout. With everything null, the
	 * period layout at the end is returned.
	 */
	public String getReportClassificacao(){
		
		if(ClassificacaoDiariaTipoReport.GRUPO_CLASSE == getTipoReport()){
    		return "classificacaoPeriodoQuebra2Rep.jasper";
    	
    	} else if (mostraUnidadeMedida()) {
            return "classificacaoDiariaCrossUnidadeMedida45Rep.jasper";
            
        } else if (isReportDiario()) {
            return "classificacaoDiariaCross45Rep.jasper";
            
        } else {
            return "classificacaoPeriodo45Rep.jasper";
        }
	}

	public Expediente getExpediente() {
		return expediente;
	}

	/**
	 * Only consulted by buildStrExpediente when no lote is selected.
	 */
	public void setExpediente(Expediente expediente) {
		Object oldValue = this.expediente;
		this.expediente = expediente;
		this.changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Fires an event like the filter fields, although the class itself never reads the locale.
	 */
	public void setLocale(Locale locale) {
		Object oldValue = this.locale;
		this.locale = locale;
		this.changeSupport.firePropertyChange("locale", oldValue, locale);
	}

	/**
	 * Assigned without an event and may stay null, so readers must handle a null Boolean.
	 */
	public void setMostraGrafico(Boolean mostraGrafico) {
		this.mostraGrafico = mostraGrafico;
	}

	public Boolean getMostraGrafico() {
		return mostraGrafico;
	}

	public OrigemDadosClassificacaoDiariaReport getDmOrigemDados() {
		return dmOrigemDados;
	}

	/**
	 * Assigned without an event, so form listeners will not see a change of data origin.
	 */
	public void setDmOrigemDados(
			OrigemDadosClassificacaoDiariaReport dmOrigemDados) {
		this.dmOrigemDados = dmOrigemDados;
	}
    
}
