/*
 * Holds one lot's planned and consumed quantities (weight, hides, square feet, principal and
 * managerial units) together with its descriptive characteristics and its child lists. Most
 * setters write the field and then fire a change event through the shared changeSupport, so bound
 * listeners see each edit. configureByItemPedidoCompraCouro scales a purchase order item by its
 * open balance and copies it into the lot, then builds ClassificadoExpediente children.
 * calculaQtdeClassificado spreads the lot totals over those children by percentage and puts the
 * rounding remainder on the first child. Lookups over the index and tax lists go through JXPath or
 * plain loops, and identity rests only on idLoteExpediente.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueLoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.HibernateListModelWrapper;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

/**
 * Serializable entity whose equality and hash depend only on idLoteExpediente, so any two
 * instances with the same id are treated as the same lot whatever their other fields hold.
 */
public class LoteExpediente implements Serializable, CheckTableInterface {

	/**
	 * Identity key used by equals and hashCode. While it is null, an instance equals only itself.
	 */
	private Integer idLoteExpediente;
	/**
	 * Extension object; its setter reads the old value before assigning, so the event it fires
	 * carries both the old and the new reference.
	 */
	private LoteExpedienteExtension loteExpedienteExtension;
	private Expediente expediente;
	/**
	 * Not always set directly: getBatch fills it from the first linked stock movement when it is
	 * null.
	 */
	private Batch batch;
	private Double qtPeso; // quantidade de peso prevista para lote de expediente
	private Integer sqLoteExpediente;
	private LocalDate dtUltimaClassificacao;
	private LocalDate dtPrimeiraClassificacao;
	private Double peRendimentoCompra;
	private DetalheCaracteristica cor;
	/**
	 * configureByItemPedidoCompraCouro loads this from the order item's open balance
	 * (qtSaldoItemPedidoCompraCouro), not from the scaled hide count.
	 */
	private Double qtLoteExpediente;
	private Nomenclator nomenclator;
	private NomenclatorVersao nomenclatorVersaoClasse;
	private DetalheCaracteristica artigo;
	private NomenclatorVersao nomenclatorVersaoTamanho;
	private Date dataStamp;
	private String dmSituacao;
	private DetalheCaracteristica conservacaoPele;
	private DetalheCaracteristica caracteristicaPele;
	private Double qtPesQuadrados; // quantidade de pes quadrados prevista para lote de expediente
	private Double qtPeles; // quantidade de peles prevista para lote de expediente
	/**
	 * Managerial total that calculaQtdeClassificado spreads across the classified children using
	 * the two-argument multiplicar and the scale-2 sum and subtract overloads; a null value is
	 * spread as zero.
	 */
	private Double qtGerencial;
	/**
	 * Principal total that calculaQtdeClassificado spreads across the children as whole numbers;
	 * configureByItemPedidoCompraCouro sets it equal to the rounded hide count.
	 */
	private Double qtPrincipal;
	private DetalheCaracteristica tipoPelo;
	private DetalheCaracteristica caracteristicaMedida;
	private DetalheCaracteristica tipoAcabado;
	private Pais pais;
	
	private String usuarioStamp;
	private Double peDespesas;
	private Double qtPelesClassificadas;
	private String txObservacao;
	private DetalheCaracteristica subCaracteristicaPele;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica qualidade;
	private DetalheCaracteristica espessura;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaEst;
	private UnidadeMedida unidadeMedidaEstGer;
	private ItemPedidoCompraCouro itemPedidoCompraCouro;
	private Double peQuebraMetragem;
	/**
	 * getQtPelesSaldo returns qtPeles while this is null, and its setter fires no change event.
	 */
	private Double qtPelesSaldo; // guarda a qtd de peles do loteExpediente sem descontar o que foi levado para estoque
	/**
	 * getQtGerencialSaldo returns qtPesQuadrados while this is null, and its setter fires no
	 * change event.
	 */
	private Double qtGerencialSaldo;
	
	private OrigemPreLancamento origemPreLancamento;
	private SugestaoContabil sugestaoContabil;
	private ItemNotaFornecedor itemNotaFornecedor;
	private Agenciador agenciador;
	private Pessoa pessoaFornecedor;
	private Embalagem embalagem;
	private MarcaFornecedor marcaFornecedor;
	private VolumeDTO volumeDTO;
	
	/**
	 * estaGerandoVolume reports true only when this holds exactly "S".
	 */
	private String dmEstoqueVolume;

	private String nrContrato;
	private String nrIdentidade;
	/**
	 * Child classifications. Each child added by this class gets a back-reference to this lot
	 * before it enters the list.
	 */
	private List<ClassificadoExpediente> classificadosExpedientes;
	/**
	 * Searched by getLoteExpedienteIdx and getIndexador through JXPath paths that start at this
	 * bean.
	 */
	private List<LoteExpedienteIdx> lotesExpedientesIdx;
	private List<MovimentoPedidoCompraCouro> movimentosPedidosComprasCouros;
	private List<EscalaAbateDiaFornecedor> escalasAbatesDiasFornecedores;
	private List<QuebraPeso> quebrasPesos;
	/**
	 * getMovimentosEstoquesLotesExpedientes replaces null with an empty list, so readers always
	 * get a list.
	 */
	private List<MovimentoEstoqueLoteExpediente> movimentosEstoquesLotesExpedientes;
	
	private Produto produto;
		
	private LocalizacaoEstoque localizacaoEstoque;
	private OperacaoEstoque operacaoEstoque;
	private String nrLote;

	private List<LoteExpedienteItemNotaFornecedor> lotesExpedientesItensNotasFornecedores;

	private Double qtPrincipalConsumida; // quantidade de peles consumidas do lote de expediente
	private Double qtGerencialConsumida; // quantidade de pes quadrados consumidos do lote de expediente
	
	private List<ListaPrecoCouroFornecedorCompraIdx> listasPrecosCourosFornecedoresComprasIdx;
	private ItemNatureza itemNatureza;
	/**
	 * Its getter replaces null with an empty list, but the private and public
	 * getLoteExpedienteImposto lookups read this field directly and return null when it is null or
	 * empty.
	 */
	private List<LoteExpedienteImposto> lotesExpedientesImpostos;
	
	private String dmSelecionada;
	
	private SimNao dmCustoIntegradoCalculado;
	
	/**
	 * One support object shared by every firing setter, with this lot as the event source. No
	 * event goes out when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Listeners registered here receive only events whose name matches propertyName exactly, such
	 * as "qtPeso" or "classificadosExpedientes".
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
    }
	
   public void removePropertyChangeListener(String propertyName,
            PropertyChangeListener listener) {
       changeSupport.removePropertyChangeListener(propertyName, listener);
    }

public Double getQtPeso() {
	return qtPeso;
}

public List<QuebraPeso> getQuebrasPesos() {
	return this.quebrasPesos;
}
	
public void setQuebrasPesos(List<QuebraPeso> quebrasPesos) {
	// The old value is captured before the assignment so the event can carry both references.
	// Listeners that read the bean during the event already see the new list.
	List<QuebraPeso> oldValue = this.quebrasPesos;
	this.quebrasPesos = quebrasPesos;
	changeSupport.firePropertyChange("quebrasPesos", oldValue, quebrasPesos);
}


/**
 * A missing list is created through the setter, so listeners get one event for the null to empty
 * swap. The add that follows changes the list in place and fires nothing.
 */
public void addQuebraPeso(QuebraPeso quebraPeso) {
	if (this.getQuebrasPesos() == null){
		this.setQuebrasPesos(new ArrayList<QuebraPeso>());
	}
	this.getQuebrasPesos().add(quebraPeso);
}

public List<EscalaAbateDiaFornecedor> getEscalasAbatesDiasFornecedores() {
	return this.escalasAbatesDiasFornecedores;
}

public void setEscalasAbatesDiasFornecedores(
		List<EscalaAbateDiaFornecedor> escalasAbatesDiasFornecedores) {
	List<EscalaAbateDiaFornecedor> oldValue = this.escalasAbatesDiasFornecedores;
	this.escalasAbatesDiasFornecedores = escalasAbatesDiasFornecedores;
	changeSupport.firePropertyChange("escalasAbatesDiasFornecedores", oldValue, escalasAbatesDiasFornecedores);
}

/**
 * Plain setter. The hide and square-foot setters follow the same pattern, and
 * configureByItemPedidoCompraCouro calls them one after another, so each field produces its own
 * event.
 */
public void setQtPeso(Double qtPeso) {
	Double oldValue = this.qtPeso;
	this.qtPeso = qtPeso;
	changeSupport.firePropertyChange("qtPeso", oldValue, qtPeso);
}

public String getDmEstoqueVolume() {
	return this.dmEstoqueVolume;
}

public void setDmEstoqueVolume(String dmEstoqueVolume) {
	String oldValue = this.dmEstoqueVolume;
	this.dmEstoqueVolume = dmEstoqueVolume;
	changeSupport.firePropertyChange("dmEstoqueVolume", oldValue, dmEstoqueVolume);
}

public String getNrContrato() {
	return this.nrContrato;
}

public void setNrContrato(String nrContrato) {
	String oldValue = this.nrContrato;
	this.nrContrato = nrContrato;
	changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
}

public String getNrIdentidade() {
	return this.nrIdentidade;
}

public void setNrIdentidade(String nrIdentidade) {
	String oldValue = this.nrIdentidade;
	this.nrIdentidade = nrIdentidade;
	changeSupport.firePropertyChange("nrIdentidade", oldValue, nrIdentidade);
}

public Embalagem getEmbalagem() {
	return embalagem;
}

public void setEmbalagem(Embalagem embalagem) {
	Embalagem oldValue = this.embalagem;
	this.embalagem = embalagem;
	changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
}

public MarcaFornecedor getMarcaFornecedor() {
	return marcaFornecedor;
}

public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
	MarcaFornecedor oldValue = this.marcaFornecedor;
	this.marcaFornecedor = marcaFornecedor;
	changeSupport.firePropertyChange("marcaFornecedor", oldValue, marcaFornecedor);
}


public Integer getSqLoteExpediente() {
	return sqLoteExpediente;
}

public void setSqLoteExpediente(Integer sqLoteExpediente) {
	Integer oldValue = this.sqLoteExpediente;
	this.sqLoteExpediente = sqLoteExpediente;
	changeSupport.firePropertyChange("sqLoteExpediente", oldValue, sqLoteExpediente);
}
	
	public LocalDate getDtUltimaClassificacao() {
		return dtUltimaClassificacao;
		
	}
	
	public Double getQtGerencialSaldo() {
		// Falls back to the planned square feet until a managerial balance is stored, so a lot
		// that was never drawn on reports its full planned quantity.
		if(qtGerencialSaldo == null)
			return qtPesQuadrados;
		
		return qtGerencialSaldo;
	}

	public void setQtGerencialSaldo(Double qtGerencialSaldo) {
		this.qtGerencialSaldo = qtGerencialSaldo;
	}

	public Double getQtPelesSaldo() {
		// Falls back to the planned hide count until a balance is stored. For example, qtPeles 100
		// with no balance returns 100.
		if(qtPelesSaldo == null)
			return qtPeles;
		
		return qtPelesSaldo;
	}

	public void setQtPelesSaldo(Double qtPelesSaldo) {
		this.qtPelesSaldo = qtPelesSaldo;
	}

	public void setDtUltimaClassificacao(LocalDate dtUltimaClassificacao) {
		LocalDate oldValue = this.dtUltimaClassificacao;
		this.dtUltimaClassificacao = dtUltimaClassificacao;
		changeSupport.firePropertyChange("dtUltimaClassificacao", oldValue, dtUltimaClassificacao);
	}
	
	public Double getPeRendimentoCompra() {
		return peRendimentoCompra;
	}
	
	public void setPeRendimentoCompra(Double peRendimentoCompra) {
		Double oldValue = this.peRendimentoCompra;
		this.peRendimentoCompra = peRendimentoCompra;
		changeSupport.firePropertyChange("peRendimentoCompra", oldValue, peRendimentoCompra);
	}
	
	public DetalheCaracteristica getCor() {
		return cor;
	}
	
	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}
	
	public Double getQtLoteExpediente() {
		return qtLoteExpediente;
	}
	
	public void setQtLoteExpediente(Double qtLoteExpediente) {
		Double oldValue = this.qtLoteExpediente;
		this.qtLoteExpediente = qtLoteExpediente;
		changeSupport.firePropertyChange("qtLoteExpediente", oldValue, qtLoteExpediente);
	}
	
	public Integer getIdLoteExpediente() {
		return this.idLoteExpediente;
	}
	public void setIdLoteExpediente(Integer idLoteExpediente) {
		Integer oldValue = this.idLoteExpediente;
		this.idLoteExpediente = idLoteExpediente;
		changeSupport.firePropertyChange("idLoteExpediente", oldValue, idLoteExpediente);
	}
	
	public NomenclatorVersao getNomenclatorVersaoClasse() {
		return this.nomenclatorVersaoClasse;
	}
	
	public void setNomenclatorVersaoClasse(NomenclatorVersao nomenclatorVersao) {
		NomenclatorVersao oldValue = this.nomenclatorVersaoClasse;
		this.nomenclatorVersaoClasse = nomenclatorVersao;
		changeSupport.firePropertyChange("nomenclatorVersaoClasse", oldValue, nomenclatorVersaoClasse);
	}
	
	public Nomenclator getNomenclator() {
		// An explicitly set nomenclator wins. Otherwise it is taken from getNomenclatorVersao,
		// which prefers the size version over the class version. The result is null when none of
		// the three is set.
		if(this.nomenclator != null)
			return nomenclator;
		
		if(this.getNomenclatorVersao() != null)
			return this.getNomenclatorVersao().getNomenclator();
			
		return null;
	}
	
	public void setNomenclator(Nomenclator nomenclator) {
		Nomenclator oldValue = this.nomenclator;
		this.nomenclator = nomenclator;
		changeSupport.firePropertyChange("nomenclator", oldValue, nomenclator);
	}
	
	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}
	
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	
	public NomenclatorVersao getNomenclatorVersaoTamanho() {
		return this.nomenclatorVersaoTamanho;
	}
	
	public void setNomenclatorVersaoTamanho(NomenclatorVersao nomenclatorVersao) {
		NomenclatorVersao oldValue = this.nomenclatorVersaoTamanho;
		this.nomenclatorVersaoTamanho = nomenclatorVersao;
		changeSupport.firePropertyChange("nomenclatorVersaoTamanho", oldValue, nomenclatorVersaoTamanho);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public String getDmSituacao() {
		return dmSituacao;
	}
	
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	public DetalheCaracteristica getConservacaoPele() {
		return this.conservacaoPele;
	}
	
	public void setConservacaoPele(DetalheCaracteristica conservacaoPele) {
		DetalheCaracteristica oldValue = this.conservacaoPele;
		this.conservacaoPele = conservacaoPele;
		changeSupport.firePropertyChange("conservacaoPele", oldValue, conservacaoPele);
	}
	
	public DetalheCaracteristica getCaracteristicaPele() {
		return caracteristicaPele;
	}
	
	public void setCaracteristicaPele(DetalheCaracteristica caracteristicaPele) {
		DetalheCaracteristica oldValue = this.caracteristicaPele;
		this.caracteristicaPele = caracteristicaPele;
		changeSupport.firePropertyChange("caracteristicaPele", oldValue, caracteristicaPele);
	}
	
	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}
	
	public void setQtPesQuadrados(Double qtPesQuadrados) {
		Double oldValue = this.qtPesQuadrados;
		this.qtPesQuadrados = qtPesQuadrados;
		changeSupport.firePropertyChange("qtPesQuadrados", oldValue, qtPesQuadrados);
	}
	
	public Double getQtPeles() {
		return this.qtPeles;
	}
	
	public void setQtPeles(Double qtPeles) {
		Object oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
	}
	
	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}
	
	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		DetalheCaracteristica oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}
	
	public DetalheCaracteristica getCaracteristicaMedida() {
		return caracteristicaMedida;
	}
	
	public void setCaracteristicaMedida(DetalheCaracteristica caracteristicaMedida) {
		DetalheCaracteristica oldValue = this.caracteristicaMedida;
		this.caracteristicaMedida = caracteristicaMedida;
		changeSupport.firePropertyChange("caracteristicaMedida", oldValue, caracteristicaMedida);
	}
	
	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}
	
	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}
	
	public Pais getPais() {
		return pais;
	}
	
	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}
	
	public Expediente getExpediente() {
		return expediente;
	}
	
	public void setExpediente(Expediente expediente) {
		Expediente oldValue = this.expediente;
		this.expediente = expediente;
		changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Double getPeDespesas() {
		return peDespesas;
	}
	
	public void setPeDespesas(Double peDespesas) {
		Double oldValue = this.peDespesas;
		this.peDespesas = peDespesas;
		changeSupport.firePropertyChange("peDespesas", oldValue, peDespesas);
	}
	
	public Double getQtPelesClassificadas() {
		return qtPelesClassificadas;
	}
	
	public void setQtPelesClassificadas(Double qtPelesClassificadas) {
		Double oldValue = this.qtPelesClassificadas;
		this.qtPelesClassificadas = qtPelesClassificadas;
		changeSupport.firePropertyChange("qtPelesClassificadas", oldValue, qtPelesClassificadas);
	}
	
	public String getTxObservacao() {
		return txObservacao;
	}
	
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
	
	public DetalheCaracteristica getSubCaracteristicaPele() {
		return subCaracteristicaPele;
	}
	
	public void setSubCaracteristicaPele(DetalheCaracteristica subCaracteristicaPele) {
		DetalheCaracteristica oldValue = this.subCaracteristicaPele;
		this.subCaracteristicaPele = subCaracteristicaPele;
		changeSupport.firePropertyChange("subCaracteristicaPele", oldValue, subCaracteristicaPele);
	}
	
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
	
	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}
	
	public void setQualidade(DetalheCaracteristica qualidade) {
		DetalheCaracteristica oldValue = this.qualidade;
		this.qualidade = qualidade;
		changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}
	
	public List<ClassificadoExpediente> getClassificadosExpedientes() {
		return this.classificadosExpedientes;
	}
	
	public void setClassificadosExpedientes(List<ClassificadoExpediente> list) {
		List<ClassificadoExpediente> oldValue = this.classificadosExpedientes;
		this.classificadosExpedientes = list;
		changeSupport.firePropertyChange("classificadosExpedientes", oldValue, classificadosExpedientes);
	}
	
	public List<LoteExpedienteIdx> getLotesExpedientesIdx() {
  	return lotesExpedientesIdx;
  }
  
  public void setLotesExpedientesIdx(List<LoteExpedienteIdx> list) {
  	List<LoteExpedienteIdx> oldValue = this.lotesExpedientesIdx;
	this.lotesExpedientesIdx = list;
   	changeSupport.firePropertyChange("lotesExpedientesIdx",oldValue ,lotesExpedientesIdx);
  }
  
  public void addLoteExpedienteIdx(LoteExpedienteIdx loteExpedienteIdx){
    // Same lazy creation as addQuebraPeso: the setter fires for the new empty list and the add
    // fires nothing.
    if (this.getLotesExpedientesIdx() == null) {
      this.setLotesExpedientesIdx(new ArrayList<LoteExpedienteIdx>());
    }
    this.getLotesExpedientesIdx().add(loteExpedienteIdx);
  }
  
  public LoteExpedienteIdx getLoteExpedienteIdx(IndiceEconomico indice) {
  	  // Delegates by id, so the argument must be non-null. Lots whose index entries point to
  	  // different IndiceEconomico objects with the same id still match.
  	  return getLoteExpedienteIdx(indice.getIdIndiceEconomico());
    }
    
    /**
     * Retorna o loteExpedienteIdx associado ao idIndiceEconomico fornecido
     * @param idIndiceEconomico
     * @return LoteExpedienteIdx
     */
    public LoteExpedienteIdx getLoteExpedienteIdx(Integer idIndiceEconomico) {
  	  // Returns null before any JXPath work when there are no index entries.
  	  if((this.lotesExpedientesIdx == null) || (this.lotesExpedientesIdx.size() == 0)){
  		  return null;
  	  }
  	  
  	  // The context is rooted at this lot, so "lotesExpedientesIdx" resolves through its getter.
  	  // The predicate keeps the entries whose indexer parameter's economic index id equals the
  	  // declared variable. Lenient mode is not set here, so JXPath signals a failed lookup by
  	  // throwing instead of returning null; getPercentualDeParticipacaoNoValorDoExpediente depends
  	  // on catching that.
  	  JXPathContext context = JXPathContext.newContext(this);
  	  context.getVariables().declareVariable("idIndiceEconomico", idIndiceEconomico);
  	  LoteExpedienteIdx loteExpedienteIdx = (LoteExpedienteIdx) context.getValue("lotesExpedientesIdx[parametroIndexador/indiceEconomico/idIndiceEconomico = $idIndiceEconomico]");
  	  return loteExpedienteIdx;
    }
  
  	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
		return itemPedidoCompraCouro;
	}
	
	public void setItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		ItemPedidoCompraCouro oldValue = this.itemPedidoCompraCouro;
		this.itemPedidoCompraCouro = itemPedidoCompraCouro;
		changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, itemPedidoCompraCouro);
	}
	
	public Double getPeQuebraMetragem() {
		return peQuebraMetragem;
	}
	
	public void setPeQuebraMetragem(Double peQuebraMetragem) {
		Double oldValue = this.peQuebraMetragem;
		this.peQuebraMetragem = peQuebraMetragem;
		changeSupport.firePropertyChange("peQuebraMetragem", oldValue, peQuebraMetragem);
	}
	
	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}
	
	public OrigemPreLancamento getOrigemPreLancamento() {
		return origemPreLancamento;
	}

	public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		OrigemPreLancamento oldValue = this.origemPreLancamento;
		this.origemPreLancamento = origemPreLancamento;
		changeSupport.firePropertyChange("origemPreLancamento", oldValue, origemPreLancamento);
	}

	
	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Pessoa oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);
	}
	
	public Agenciador getAgenciador() {
		return agenciador;
	}

	public void setAgenciador(Agenciador agenciador) {
		Agenciador oldValue = this.agenciador;
		this.agenciador = agenciador;
		changeSupport.firePropertyChange("agenciador", oldValue, agenciador);
	}
	
	/**
	 * Retorna o loteExpedienteIdx associado ao indice fornecido
	 * @param indice
	 * @return LoteExpedienteIdx
	 */
	 public LoteExpedienteIdx getIndexador(IndiceEconomico indice) {
		  // Same empty-list shortcut as getLoteExpedienteIdx, returning null without building a
		  // context.
		  if(lotesExpedientesIdx == null || lotesExpedientesIdx.size() == 0) {
			  return null;
		  }
		  
		  JXPathContext context = JXPathContext.newContext(this);
		  // Lenient mode makes getValue return null instead of throwing when no entry matches,
		  // which lets the value helpers below fall back to zero.
		  context.setLenient(true);
		  context.getVariables().declareVariable("indice", indice);
		  // Compares the whole IndiceEconomico object held in the variable against each entry's
		  // indiceEconomico, not its id as the Integer-based lookup does.
		  LoteExpedienteIdx indexador = (LoteExpedienteIdx) context.getValue("lotesExpedientesIdx[parametroIndexador/indiceEconomico = $indice]");
		  return indexador;
	 	}


	public List<MovimentoPedidoCompraCouro> getMovimentosPedidosComprasCouros() {
		return this.movimentosPedidosComprasCouros;
	}

	public void setMovimentosPedidosComprasCouros(
			List<MovimentoPedidoCompraCouro> movimentosPedidosComprasCouros) {
		List<MovimentoPedidoCompraCouro> oldValue = this.movimentosPedidosComprasCouros;
		this.movimentosPedidosComprasCouros = movimentosPedidosComprasCouros;
		changeSupport.firePropertyChange("movimentosPedidosComprasCouros", oldValue, movimentosPedidosComprasCouros);
	}

	/**
	 * Retorna o valor unitario do indexador do indice fornecido, ou zero se nao houver
	 * @param indice
	 */
	 public Double getVlUnitarioIndexador(IndiceEconomico indice) {
		 // Starts at zero so that a missing indexer yields 0.0 instead of null.
		 double valor = 0;
		 LoteExpedienteIdx indexador = getIndexador(indice);
		 if(indexador != null){
			 valor=indexador.getVlUnitario();
		 }
		 return new Double(valor);
	 }
	 
	 /**
	 * Retorna o valor total do indexador do indice fornecido, ou zero se nao houver
	 * @param indice
	 */
	 public Double getVlTotalIndexador(IndiceEconomico indice) {
		 // Zero is the default when getIndexador finds no entry for the index.
		 Double valor = 0.0;
		 LoteExpedienteIdx indexador = getIndexador(indice);
		  if(indexador != null)
			  valor=indexador.getVlTotal();
		  
		  return new Double(valor.doubleValue());
	 }
	 
	/**
	 * Retorna uma cópia reduzida desse obj em string
	 * @return
	 */
	public String toString() {
		// Only scalar fields are written and no associated objects are traversed, so printing a
		// lot does not print its expediente, batch or child lists.
		StringBuffer buffer = new StringBuffer();

		buffer.append("[LoteExpediente:");
		buffer.append(" idLoteExpediente: ");
		buffer.append(this.idLoteExpediente);
		buffer.append(" sqLoteExpediente: ");
		buffer.append(this.sqLoteExpediente);
		buffer.append(" qtLoteExpediente: ");
		buffer.append(this.qtLoteExpediente);
		buffer.append(" qtPeles: ");
		buffer.append(this.qtPeles);
		buffer.append(" qtPesQuadrados: ");
		buffer.append(this.qtPesQuadrados);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" qtPelesClassificadas: ");
		buffer.append(this.qtPelesClassificadas);
		buffer.append(" qtPeso: ");
		buffer.append(this.qtPeso);
		buffer.append(" dtUltimaClassificacao: ");
		buffer.append(this.dtUltimaClassificacao);
		buffer.append(" peDespesas: ");
		buffer.append(this.peDespesas);
		buffer.append(" peRendimentoCompra: ");
		buffer.append(this.peRendimentoCompra);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash is built from the class name and the id, so it changes when an id is first
		// assigned. An instance put into a hash-based collection before its id is set will not be
		// found under its later hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), 
				 this.getIdLoteExpediente());
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof LoteExpediente)) return false;

		final LoteExpediente castedObj = (LoteExpediente)obj;

		// Without an id on either side, two distinct instances are never equal, even when every
		// other field matches.
		if (getIdLoteExpediente() == null || castedObj.getIdLoteExpediente() == null) return false;

		return (getIdLoteExpediente().equals(castedObj.getIdLoteExpediente()));
	}

	public List<ListaPrecoCouroFornecedorCompraIdx> getListasPrecosCourosFornecedoresComprasIdx() {
		return listasPrecosCourosFornecedoresComprasIdx;
	}

	public void setListasPrecosCourosFornecedoresComprasIdx(
			List<ListaPrecoCouroFornecedorCompraIdx> listasPrecosCourosFornecedoresComprasIdx) {
		// Unlike most setters, this one fires no change event.
		this.listasPrecosCourosFornecedoresComprasIdx = listasPrecosCourosFornecedoresComprasIdx;
	}
	
	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		DetalheCaracteristica oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public UnidadeMedida getUnidadeMedidaEst() {
		return unidadeMedidaEst;
	}

	public void setUnidadeMedidaEst(UnidadeMedida unidadeMedidaEst) {
		UnidadeMedida oldValue = this.unidadeMedidaEst;
		this.unidadeMedidaEst = unidadeMedidaEst;
		changeSupport.firePropertyChange("unidadeMedidaEst", oldValue, unidadeMedidaEst);
	}

	public UnidadeMedida getUnidadeMedidaEstGer() {
		return unidadeMedidaEstGer;
	}

	public void setUnidadeMedidaEstGer(UnidadeMedida unidadeMedidaEstGer) {
		UnidadeMedida oldValue = this.unidadeMedidaEstGer;
		this.unidadeMedidaEstGer = unidadeMedidaEstGer;
		changeSupport.firePropertyChange("unidadeMedidaEstGer", oldValue, unidadeMedidaEstGer);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}
	
	public List<LoteExpedienteItemNotaFornecedor> getLotesExpedientesItensNotasFornecedores() {
		return lotesExpedientesItensNotasFornecedores;
	}

	public void setLotesExpedientesItensNotasFornecedores(
			List<LoteExpedienteItemNotaFornecedor> lotesExpedientesItensNotasFornecedores) {
		List<LoteExpedienteItemNotaFornecedor> oldValue = this.lotesExpedientesItensNotasFornecedores;
		this.lotesExpedientesItensNotasFornecedores = lotesExpedientesItensNotasFornecedores;
		changeSupport.firePropertyChange("lotesExpedientesItensNotasFornecedores", oldValue, lotesExpedientesItensNotasFornecedores);
	}
	
	public void adicionaClassificado(ClassificadoExpediente classificadoExpediente) {
        // A null list is replaced through the setter, which fires an event, before the
        // back-reference is set and the child added.
        if (this.getClassificadosExpedientes() == null) {
            this.setClassificadosExpedientes(new ArrayList<ClassificadoExpediente>());
        }
        // The back-reference is set here so callers need not set it themselves. Quantities are not
        // recalculated; call calculaQtdeClassificado afterwards when they must follow the lot
        // totals.
        classificadoExpediente.setLoteExpediente(this);
        this.getClassificadosExpedientes().add(classificadoExpediente);
    }
    
    public void adicionaClassificados(List<ClassificadoExpediente> classificados) {
        // The argument must be non-null. Each element goes through adicionaClassificado, so every
        // element gets the back-reference.
        for (ClassificadoExpediente clex : classificados) {
        	adicionaClassificado(clex);
        }
    }

	public void calculaQtdeClassificado() {
		// A null or empty child list leaves everything untouched.
		if (CollectionsUtil.isEmpty(getClassificadosExpedientes()))
			return;
		
		Double qtPrincipalAcumulada = 0.0;
		Double qtPelesAcumulada = 0.0;
		Double qtGerencialAcumulada = 0.0;
		Double qtPesQuadradosAcumulada = 0.0;
		
		// Sums the raw percentages. This total, not the rounded per-child shares, decides whether
		// the rounding remainder is moved at the end.
		Double percentualAcumulado = 0.0;
		Double percentual = null;
		for (ClassificadoExpediente classificado : getClassificadosExpedientes()) {
			// Turns a percentage into a fraction kept to 2 decimals, so 33.34 becomes 0.33 and
			// 12.5 becomes 0.13 or 0.12 depending on DecimalUtil's rounding. Any precision beyond
			// two decimals of the fraction is lost before multiplying.
			percentual = DecimalUtil.dividir(classificado.getPeClasseTamanho(), 100.00, 2);
			
			percentualAcumulado = percentualAcumulado + classificado.getPeClasseTamanho();
			
			// Principal and hides are rounded to whole units (scale 0). For example, with lot
			// qtPrincipal 100 and three children at 33.33, 33.33 and 33.34 percent, each child
			// gets 100 × 0.33 = 33, and the running total reaches 99.
			classificado.setQtPrincipal(DecimalUtil.multiplicar(this.getQtPrincipal() !=  null ? this.getQtPrincipal() : 0.00, percentual, 0));
			qtPrincipalAcumulada = DecimalUtil.somar(classificado.getQtPrincipal(), qtPrincipalAcumulada, 0);
			
			classificado.setQtPeles(DecimalUtil.multiplicar(this.getQtPeles() != null ? this.getQtPeles() : 0.00, percentual, 0));
			qtPelesAcumulada = DecimalUtil.somar(classificado.getQtPeles(), qtPelesAcumulada, 0); 
			
			// Managerial units and square feet use the two-argument multiply and the somar
			// overload that takes 2 first, instead of the whole-unit rounding used for principal
			// and hides.
			classificado.setQtGerencial(DecimalUtil.multiplicar(this.getQtGerencial() != null ? this.getQtGerencial() : 0.00, percentual));
			qtGerencialAcumulada = DecimalUtil.somar(2, classificado.getQtGerencial(), qtGerencialAcumulada);
			
			classificado.setQtPesQuadrados(DecimalUtil.multiplicar(this.getQtPesQuadrados() != null ? this.getQtPesQuadrados() : 0.00, percentual));
			qtPesQuadradosAcumulada = DecimalUtil.somar(2, classificado.getQtPesQuadrados(), qtPesQuadradosAcumulada);
		}

		// Com 100% distribuido, a diferenca residual do arredondamento fica no primeiro classificado
		if (DecimalUtil.isValorDiferente(DecimalUtil.roundDouble(percentualAcumulado, 2), 100.00, 0.00))
			return;
		
		// The first child receives the whole remainder. In the example above, 100 − 99 = 1 raises
		// it from 33 to 34, so the children again add up to the lot total. The remainder can be
		// negative when rounding assigned more than the total.
		ClassificadoExpediente classificado = getClassificadosExpedientes().get(0);
		Double diferencaQtPrincipal = DecimalUtil.subtrair(this.getQtPrincipal(), qtPrincipalAcumulada, 0);
		Double diferencaQtPeles = DecimalUtil.subtrair(this.getQtPeles(), qtPelesAcumulada, 0);
		Double diferencaQtGerencial = DecimalUtil.subtrair(2, this.getQtGerencial(), qtGerencialAcumulada);
		Double diferencaQtPesQuadrados = DecimalUtil.subtrair(2, this.getQtPesQuadrados(), qtPesQuadradosAcumulada);
		
		classificado.setQtPrincipal(DecimalUtil.somar(classificado.getQtPrincipal(), diferencaQtPrincipal, 0));
		classificado.setQtPeles(DecimalUtil.somar(classificado.getQtPeles(), diferencaQtPeles, 0));
		classificado.setQtGerencial(DecimalUtil.somar(2, classificado.getQtGerencial(), diferencaQtGerencial));
		classificado.setQtPesQuadrados(DecimalUtil.somar(2, classificado.getQtPesQuadrados(), diferencaQtPesQuadrados));
	}

	public ClassificadoExpediente getClassificadoExpediente(DetalheCaracteristica classe,
			DetalheCaracteristica tamanho, DetalheCaracteristica subTipo) {
		
		// Linear scan that returns the first child whose class, size and subtype all match by
		// equals. The list and all three arguments must be non-null because equals is called on
		// the arguments. Returns null when nothing matches.
		for (ClassificadoExpediente classificadoExpediente : this.getClassificadosExpedientes()) {
			if ((classe.equals(classificadoExpediente.getClasse()))
				&& (tamanho.equals(classificadoExpediente.getTamanho()))
				&& (subTipo.equals(classificadoExpediente.getSubTipo())))

				return classificadoExpediente;
		}
		
		return null;
	}

  public void configureByItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro, ParametroEstoqueCouro parametroEstoqueCouro, String nmUsuario, boolean preencheNomenclator) {
    // Open-balance fraction of the order item, kept to 10 decimals. For example, an item of 200
    // with 50 still open gives 0.25, and every quantity below is scaled by it.
    Double percentualSaldo = DecimalUtil.dividir(itemPedidoCompraCouro.getQtSaldoItemPedidoCompraCouro(), itemPedidoCompraCouro.getQtItemPedidoCompraCouro(), 10);

    // The product must be set on the lot before it is copied to the batch. getBatch must return a
    // batch here, either one already set or the batch of the first linked stock movement.
    this.setProduto(itemPedidoCompraCouro.getProduto() == null ? null : itemPedidoCompraCouro.getProduto());
    this.getBatch().setProduto(this.getProduto());
    this.setAnimalBase(itemPedidoCompraCouro.getAnimalBase());
    this.setCaracteristicaMedida(itemPedidoCompraCouro.getCaracteristicaMedida());
    this.setCaracteristicaPele(itemPedidoCompraCouro.getCaracteristicaPele());
    this.setConservacaoPele(itemPedidoCompraCouro.getConservacaoPele());
    this.setCor(itemPedidoCompraCouro.getCor());
    this.setEstadoPele(itemPedidoCompraCouro.getEstadoPele());
    this.setPais(itemPedidoCompraCouro.getPais());
    // The supplier comes from the item's purchase order, so the item must carry its order.
    this.setPessoaFornecedor(itemPedidoCompraCouro.getPedidoCompraCouro().getFornecedor());
    this.setPeQuebraMetragem(itemPedidoCompraCouro.getPeQuebraMetragem());
    this.setPeRendimentoCompra(itemPedidoCompraCouro.getPeRendimentoCompra());
    // Weight is scaled and rounded to whole units. An item weighing 1000 with 0.25 open gives 250.
    this.setQtPeso(DecimalUtil.roundDouble((itemPedidoCompraCouro.getQtPeso() * percentualSaldo), 0));
    this.setSubCaracteristicaPele(itemPedidoCompraCouro.getSubCaracteristicaPele());
    this.setTipoAcabado(itemPedidoCompraCouro.getTipoAcabado());
    this.setTipoPelo(itemPedidoCompraCouro.getTipoPelo());
    this.setTxObservacao(itemPedidoCompraCouro.getTxObservacao());
    this.setUnidadeMedida(itemPedidoCompraCouro.getUnidadeMedida());
    this.setArtigo(itemPedidoCompraCouro.getArtigo());
    
    // The unrounded scaled hide count is kept for the square-foot step below. Only the stored hide
    // count is rounded: 400 hides × 0.25 gives 100.
    Double qtPelesDouble = DecimalUtil.multiplicar(itemPedidoCompraCouro.getQtPeles(), percentualSaldo, 10);
    this.setQtPeles(DecimalUtil.roundDouble(qtPelesDouble, 0));
	// Principal quantity mirrors the rounded hide count.
	this.setQtPrincipal(getQtPeles());
	
	
    // Square feet per hide on the order item. It is zero when either the item's hide count or its
    // square feet is zero, which also keeps a zero hide count out of the divisor. For example,
    // 1800 / 400 gives 4.5.
    Double fatorP2Peles = (itemPedidoCompraCouro.getQtPeles() != 0.00 && itemPedidoCompraCouro.getQtPesQuadrados() != 0.00 ? DecimalUtil.dividir(itemPedidoCompraCouro.getQtPesQuadrados(), itemPedidoCompraCouro
			.getQtPeles(), 10).doubleValue(): 0.0);	
    
    // Uses the unrounded hide count, so 4.5 × 100 gives 450.000 and fractional hides still add
    // area before rounding to 3 decimals.
    this.setQtPesQuadrados(DecimalUtil.multiplicar(fatorP2Peles, qtPelesDouble, 3));
	
    // Records the open balance itself (50 in the example), not a scaled figure.
    this.setQtLoteExpediente(itemPedidoCompraCouro.getQtSaldoItemPedidoCompraCouro());
    // Nomenclature versions are copied only on request, so callers that already chose versions
    // keep them.
    if (preencheNomenclator){
    	this.setNomenclatorVersaoClasse(itemPedidoCompraCouro.getNomenclatorVerClasse());
    	this.setNomenclatorVersaoTamanho(itemPedidoCompraCouro.getNomenclatorVerTamanho());
    }
    
    // Starts from a fresh wrapped empty list so that children from an earlier configuration are
    // dropped. This setter fires the list-change event; the one at the end of the generation
    // method is then suppressed because its old and new references are the same list.
    this.setClassificadosExpedientes(new HibernateListModelWrapper<ClassificadoExpediente>(new ArrayList<ClassificadoExpediente>()));
    this.geraClassificadosFromClassificadosItemPedidoCompraCouro(itemPedidoCompraCouro,
    		parametroEstoqueCouro.getSubTipo(), nmUsuario);
  }
  
  public void geraClassificadosFromClassificadosItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro,
		  DetalheCaracteristica subtipo, String nmUsuario) {
	  
	  // The old reference is kept for the event at the end. When a list already exists it is the
	  // same object as the final one, so PropertyChangeSupport suppresses that event; it fires
	  // only when the list started out null.
	  List<ClassificadoExpediente> oldValue = this.getClassificadosExpedientes();

      if (this.getClassificadosExpedientes() == null) {
          this.setClassificadosExpedientes(new ArrayList<ClassificadoExpediente>());
      }
	   
	  // Children are appended to whatever list is present, so calling this twice without clearing
	  // it duplicates them. The order item's classified list must be non-null.
	  for (ClassificadoPedidoCompraCouro classificado : itemPedidoCompraCouro.getClassificadosPedidosComprasCouros()) {
		  ClassificadoExpediente classificadoExpediente = new ClassificadoExpediente();
		  classificadoExpediente.setLoteExpediente(this);
		  classificadoExpediente.setProduto(classificado.getProduto());
	   
		  classificadoExpediente.setClasse(classificado.getClasse());
		  classificadoExpediente.setTamanho(classificado.getTamanho());
		  
		    // Provisional hides and square feet as percentage × lot quantity / 100, kept to 3
		    // decimals (30 percent of 100 hides gives 30.000). calculaQtdeClassificado below
		    // recomputes all four quantities for every child from the lot totals, so these values
		    // are overwritten.
		    classificadoExpediente.setQtPeles(DecimalUtil.dividir(DecimalUtil.multiplicar(classificado.getPeClasseTamanho(), this.getQtPeles(), 8), 100.00, 3).doubleValue());
		    classificadoExpediente.setQtPesQuadrados(DecimalUtil.dividir(DecimalUtil.multiplicar(classificado.getPeClasseTamanho(), this.getQtPesQuadrados(), 8), 100.00, 3).doubleValue());
	     
		  // Every generated child gets the same subtype, which comes from the stock parameters in
		  // configureByItemPedidoCompraCouro.
		  classificadoExpediente.setSubTipo(subtipo);
	     
		  classificadoExpediente.setUsuarioStamp(nmUsuario);
		  classificadoExpediente.setPeClasseTamanho(classificado.getPeClasseTamanho());
		  
		  classificadoExpediente.setQtGerencial(0.00);
		  classificadoExpediente.setQtPrincipal(0.00);

		  getClassificadosExpedientes().add(classificadoExpediente);
	  }
	  
	  // Recomputes the split over the whole list, including any children that were already there.
	  calculaQtdeClassificado();
	  
	  changeSupport.firePropertyChange("classificadosExpedientes", oldValue, classificadosExpedientes);
  }

  public void geraClassificadosFromNomenclatorVersao(List<NomenclatorItem> listNomenclatorItens, DetalheCaracteristica subtipo, String nmUsuario) {
	  List<ClassificadoExpediente> oldValue = this.getClassificadosExpedientes();
	  
	  // A null or empty item list adds nothing, but the existing children are still redistributed
	  // below.
	  if (listNomenclatorItens != null && listNomenclatorItens.size() > 0) {
	      if (this.getClassificadosExpedientes() == null) {
	          this.setClassificadosExpedientes(new ArrayList<ClassificadoExpediente>());
	      }
	      
		  for (NomenclatorItem nomenclatorItem : listNomenclatorItens) {
			  // Each child starts with zero quantities and takes only its percentage from the
			  // nomenclature item; the real quantities come from calculaQtdeClassificado.
			  ClassificadoExpediente classificadoExpediente = new ClassificadoExpediente();
			  classificadoExpediente.setLoteExpediente(this);
			  classificadoExpediente.setProduto(nomenclatorItem.getProduto());
			  classificadoExpediente.setClasse(nomenclatorItem.getDetalheCaracteristicaClasse());
			  classificadoExpediente.setTamanho(nomenclatorItem.getDetalheCaracteristicaTamanho());
			  classificadoExpediente.setQtPeles(0.00);
			  classificadoExpediente.setQtPesQuadrados(0.00);
			  classificadoExpediente.setQtGerencial(0.00);
			  classificadoExpediente.setQtPrincipal(0.00);
			  classificadoExpediente.setSubTipo(subtipo);
			  classificadoExpediente.setPeClasseTamanho(nomenclatorItem.getPeNomenclatorItem());
			  classificadoExpediente.setUsuarioStamp(nmUsuario);
			  getClassificadosExpedientes().add(classificadoExpediente);
		   }
	  }

	  // Fills the zeroed quantities from the lot totals in proportion to each child's percentage.
	  calculaQtdeClassificado();

    changeSupport.firePropertyChange("classificadosExpedientes", oldValue, classificadosExpedientes);
  }
  
  public Double getQtGerencialConsumida() {
		return qtGerencialConsumida;
  }

	public void setQtGerencialConsumida(Double qtGerencialConsumida) {
		Double oldValue = this.qtGerencialConsumida;
		this.qtGerencialConsumida = qtGerencialConsumida;
		changeSupport.firePropertyChange("qtGerencialConsumida", oldValue, qtGerencialConsumida);
  }

	public Double getQtPrincipalConsumida() {
		return qtPrincipalConsumida;
	}

	public void setQtPrincipalConsumida(Double qtPrincipalConsumida) {
		Object oldValue = this.qtPrincipalConsumida;
		this.qtPrincipalConsumida = qtPrincipalConsumida;
		changeSupport.firePropertyChange("qtPrincipalConsumida", oldValue, qtPrincipalConsumida);
	}

	public void setQtdesConsumidas(Double qtPeles, Double qtGerencial) {
		// The first argument is stored as the consumed principal quantity and the second as the
		// consumed managerial quantity; each setter fires its own event.
		this.setQtPrincipalConsumida(qtPeles);
		this.setQtGerencialConsumida(qtGerencial);
		
	}

	public Integer getSaldoPrincipal() {
		// The balance is zero when either the total or the consumed value is null.
		int qtSaldo = 0;
		  if (this.getQtPrincipal() != null && this.getQtPrincipalConsumida() != null){
			  // Both values are truncated to integers before subtracting, so 10.9 − 3.2 gives 10 −
			  // 3 = 7, not 7.7.
			  qtSaldo = (this.getQtPrincipal().intValue() - this.getQtPrincipalConsumida().intValue());
		  }
		  return new Integer(qtSaldo);
	}
	
	public Double getSaldoGerencial() {
		double qtSaldo = 0;
		  // Unlike the principal balance, this subtracts the doubles as they are: 12.5 − 2.25
		  // gives 10.25. It is zero when either value is null.
		  if (this.getQtGerencial() != null && this.getQtGerencialConsumida() != null){
			  qtSaldo = (this.getQtGerencial() - this.getQtGerencialConsumida());
		  }
		  return new Double(qtSaldo);
	}
	
	
	public Boolean hasProduto() {
		return getProduto() != null;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public String getNrLote() {
		return nrLote;
	}

	public void setNrLote(String ntLote) {
		String oldValue = this.nrLote;
		this.nrLote = ntLote;
		changeSupport.firePropertyChange("nrLote", oldValue, nrLote);
		
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}
	
	public BigDecimal getVlFatorPesoPorQuantidadePrincipal(){
		// Weight per principal unit to 10 decimals with half-even rounding, for example 250 / 100
		// gives 2.5000000000. Zero principal returns 0 instead of dividing. qtPrincipal and qtPeso
		// must be non-null because they are unboxed. new BigDecimal(double) keeps the exact binary
		// value, and the scale applies only to the quotient.
		return this.qtPrincipal == 0 ? new BigDecimal(0) : new BigDecimal(this.qtPeso).divide(new BigDecimal(this.qtPrincipal), 10, BigDecimal.ROUND_HALF_EVEN);
	}
	
	public String toFormatedString(){
		// Builds "<nrExpediente>-<nrAno>-<cdLetraEmpresa>-<sqLoteExpediente>". The expediente, its
		// number and its company must be non-null.
		return this.getExpediente().getNrExpediente().toString() + "-" +
				this.getExpediente().getNrAno() + "-" +
				this.getExpediente().getEmpresa().getCdLetraEmpresa() + "-" +
				this.getSqLoteExpediente();
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public SimNao getDmCustoIntegradoCalculado() {
		return dmCustoIntegradoCalculado;
	}

	public void setDmCustoIntegradoCalculado(SimNao dmCustoIntegradoCalculado) {
		SimNao oldValue = this.dmCustoIntegradoCalculado;
		this.dmCustoIntegradoCalculado = dmCustoIntegradoCalculado;
		changeSupport.firePropertyChange("dmCustoIntegradoCalculado", oldValue, dmCustoIntegradoCalculado);
	}

	public EscalaAbateDiaFornecedor getEscalaAbateDiaFornecedor() {
		// The list is read as holding a single schedule: the first element, or null when the list
		// is null or empty.
		return (escalasAbatesDiasFornecedores != null && escalasAbatesDiasFornecedores.size() > 0) ? this.escalasAbatesDiasFornecedores.get(0) : null;
	}
	
	public void setEscalaAbateDiaFornecedor(EscalaAbateDiaFornecedor escalaAbateDiaFornecedor) {
		// A missing list is created directly, without the list setter, so no event fires for that
		// step.
		if (escalasAbatesDiasFornecedores == null) {
			this.escalasAbatesDiasFornecedores = new ArrayList<>();
		}
		// Replaces the first element: it is removed and the new value, if any, is appended at the
		// end. With more than one element already present, the getter afterwards returns what used
		// to be second. Passing null just removes the first element.
		EscalaAbateDiaFornecedor oldValue = escalasAbatesDiasFornecedores.size() > 0 ? this.escalasAbatesDiasFornecedores.get(0) : null;
		this.escalasAbatesDiasFornecedores.remove(oldValue);
		if (escalaAbateDiaFornecedor != null) {
			this.escalasAbatesDiasFornecedores.add(escalaAbateDiaFornecedor);
		}
		// The event uses the single-value name "escalaAbateDiaFornecedor", so listeners on
		// "escalasAbatesDiasFornecedores" are not told about this change.
		changeSupport.firePropertyChange("escalaAbateDiaFornecedor", oldValue, escalaAbateDiaFornecedor);
	}
	
	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public List<MovimentoEstoqueLoteExpediente> getMovimentosEstoquesLotesExpedientes() {
		// Creates and stores an empty list on first access without firing an event, so this getter
		// never returns null.
		if(this.movimentosEstoquesLotesExpedientes == null)
			this.movimentosEstoquesLotesExpedientes = new ArrayList<MovimentoEstoqueLoteExpediente>();
		
		return movimentosEstoquesLotesExpedientes;
	}

	public void setMovimentosEstoquesLotesExpedientes(List<MovimentoEstoqueLoteExpediente> movimentosEstoquesLotesExpedientes) {
		Object oldValue = this.movimentosEstoquesLotesExpedientes;
		this.movimentosEstoquesLotesExpedientes = movimentosEstoquesLotesExpedientes;
		changeSupport.firePropertyChange("movimentosEstoquesLotesExpedientes", oldValue, movimentosEstoquesLotesExpedientes);
	}
	
	public void addMovimentoEstoque(MovimentoEstoque movimentoEstoque){
		// Wraps the movement in a link record pointing back to this lot and stamped with the
		// movement's user. It is added in place to the lazily created list, so no event fires.
		MovimentoEstoqueLoteExpediente movimentoEstoqueLoteExpediente = new MovimentoEstoqueLoteExpediente();
		movimentoEstoqueLoteExpediente.setLoteExpediente(this);
		movimentoEstoqueLoteExpediente.setMovimentoEstoque(movimentoEstoque);
		movimentoEstoqueLoteExpediente.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
		getMovimentosEstoquesLotesExpedientes().add(movimentoEstoqueLoteExpediente);
	}
	
	public List<MovimentoEstoque> getMovimentosEstoques(){
		// Builds a new list on each call with only the movements whose isNormal() is true, so
		// changing the result does not change the lot's links.
		List<MovimentoEstoque> movimentos = new ArrayList<>();
		
		for (MovimentoEstoqueLoteExpediente moesLoex : getMovimentosEstoquesLotesExpedientes()) {
			MovimentoEstoque movimentoEstoque = moesLoex.getMovimentoEstoque();
			
			if(movimentoEstoque.isNormal())
				movimentos.add(movimentoEstoque);
		}
		
		return movimentos;
	}

	public Batch getBatch() {
		// When no batch is set, it is taken from the first linked movement and cached in the field
		// without an event. The first link's movement must then be non-null. Once cached, later
		// links do not change it.
		if(this.batch == null && this.getMovimentosEstoquesLotesExpedientes() != null && this.getMovimentosEstoquesLotesExpedientes().size() > 0){
			this.batch = this.getMovimentosEstoquesLotesExpedientes().get(0).getMovimentoEstoque().getBatch();
		}
		
		return batch;
	}
	
	public boolean possuiBatch(){
		// Also triggers the lazy batch lookup of getBatch.
		return this.getBatch() != null;
	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {
		VolumeDTO oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO; 
		changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
	}

	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}
	
	public Produto getProdutoDoBatch(){
		// Null when neither a batch is set nor one can be taken from the first linked movement.
		return this.possuiBatch() ? this.getBatch().getProduto() : null;
	}
	
	public boolean possuiQuantidadesZerada(){
		// True only when all five quantities are exactly 0.0. Every one of them must be non-null,
		// because each is unboxed.
		return ((this.qtPrincipal.doubleValue() == 0.0) && (this.qtPeles.doubleValue() == 0.0) && (this.qtGerencial.doubleValue() == 0.0) && (this.qtPesQuadrados.doubleValue() == 0.0) && (this.qtPeso.doubleValue() == 0.0));
	}
	
	public boolean estaGerandoVolume(){
		// The literal comes first, so a null flag gives false.
		return "S".equals(this.getDmEstoqueVolume());
	}

	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}

	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldValue = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
	}
	
	public List<LoteExpedienteImposto> getLotesExpedientesImpostos() {
		// Creates and stores an empty list on first access without firing an event, so this getter
		// never returns null.
		return (lotesExpedientesImpostos == null) ? (lotesExpedientesImpostos = new ArrayList<>()) : lotesExpedientesImpostos; 
	}
	
	public void addLoteExpedienteImposto(LoteExpedienteImposto loteExpedienteImposto) {
		// Adds in place to the lazily created list; the tax gets no back-reference and no event
		// fires.
		getLotesExpedientesImpostos().add(loteExpedienteImposto);
	}

	public List<LoteExpedienteImposto> getLotesExpedientesImpostos(IndiceEconomico indiceEconomico) {
		List<LoteExpedienteImposto> lotesExpedientesImpostosIdx = new ArrayList<>();
		// The getter never returns null, so this check always passes. Each tax entry must have an
		// indexer parameter with a non-null economic index.
		if(getLotesExpedientesImpostos() != null) {
			for(LoteExpedienteImposto loteExpedienteImposto: getLotesExpedientesImpostos()) {
				// Keeps every tax tied to the given economic index, compared with equals, in list
				// order, and returns them as a new list.
				if(loteExpedienteImposto.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
					lotesExpedientesImpostosIdx.add(loteExpedienteImposto);
				}
			}
		}
		return lotesExpedientesImpostosIdx;
	}

	public void setLotesExpedientesImpostos(List<LoteExpedienteImposto> lotesExpedientesImpostos) {
		Object oldValue = this.lotesExpedientesImpostos;
		this.lotesExpedientesImpostos = lotesExpedientesImpostos;
		changeSupport.firePropertyChange("lotesExpedientesImpostos", oldValue, lotesExpedientesImpostos);
	}
	
	public LoteExpedienteImposto getLoteExpedienteImposto(IndiceEconomico indice, Imposto imposto) {
		// Matches by tax code, so imposto must be non-null.
		return getLoteExpedienteImposto(indice, imposto.getCdImposto());
	}
	
	public LoteExpedienteImposto getLoteExpedienteImposto(IndiceEconomico indice, TipoImpostoEnum tipoImpostoEnum) {
		// Reads the field directly, so an unloaded list gives null and is not replaced with an
		// empty one.
		if(CollectionsUtil.isEmpty(lotesExpedientesImpostos))
			return null;
		for (LoteExpedienteImposto loteExpedienteImposto : lotesExpedientesImpostos) {
			// Returns the first entry whose economic index equals the given one and whose tax type
			// matches the enum. Each entry must have a parameter, an index, a tax and a type.
			if (loteExpedienteImposto.getParametroIndexador().getIndiceEconomico().equals(indice) && loteExpedienteImposto.getImposto().getTipoImposto().equals(tipoImpostoEnum))
				return loteExpedienteImposto;
		}
		return null;
	}

	private LoteExpedienteImposto getLoteExpedienteImposto(IndiceEconomico indice, Integer cdImposto) {
		// Same direct-field shortcut as the public overload.
		if(CollectionsUtil.isEmpty(lotesExpedientesImpostos))
			return null;
		for (LoteExpedienteImposto loteExpedienteImposto : lotesExpedientesImpostos) {
			// First entry that matches the economic index and the tax code, compared with
			// Integer.equals.
			if (loteExpedienteImposto.getParametroIndexador().getIndiceEconomico().equals(indice) && loteExpedienteImposto.getImposto().getCdImposto().equals(cdImposto))
				return loteExpedienteImposto;
		}
		return null;
	}

	/**
	 * Campo tamanho da nomenclatura tem precedencia ao da classe
	 * @return
	 */
	public NomenclatorVersao getNomenclatorVersao() {
		// getNomenclator falls back to this method, so the order of these checks also decides
		// which nomenclator a lot reports when none is set explicitly.
		if (nomenclatorVersaoTamanho != null){
			return nomenclatorVersaoTamanho;
		}
		if (nomenclatorVersaoClasse != null){
			return nomenclatorVersaoClasse;
		}
		return null;
	}

	public void configureNomenclatorsByNomenclatorVersaoClasse() {
		// Copies the class version into the size version and derives the nomenclator from it, each
		// through a firing setter. Afterwards getNomenclatorVersao returns the class version, and
		// a null class version clears both.
		this.setNomenclatorVersaoTamanho(this.getNomenclatorVersaoClasse());
		this.setNomenclator((this.getNomenclatorVersaoClasse() != null) ? this.getNomenclatorVersaoClasse().getNomenclator() : null);
	}

	public LoteExpedienteExtension getLoteExpedienteExtension() {
		return loteExpedienteExtension;
	}

	public void setLoteExpedienteExtension(LoteExpedienteExtension loteExpedienteExtension) {
		// Java evaluates arguments left to right, so the old field value is read before the
		// assignment inside the third argument replaces it, and the event carries old then new.
		changeSupport.firePropertyChange("loteExpedienteExtension", this.loteExpedienteExtension, this.loteExpedienteExtension = loteExpedienteExtension);
	}
	
	public LocalDate getDtPrimeiraClassificacao() {
		return dtPrimeiraClassificacao;
	}

	public void setDtPrimeiraClassificacao(LocalDate dtPrimeiraClassificacao) {
		LocalDate oldValue = this.dtPrimeiraClassificacao;
		this.dtPrimeiraClassificacao = dtPrimeiraClassificacao;
		changeSupport.firePropertyChange("dtPrimeiraClassificacao", oldValue, dtPrimeiraClassificacao);
	}
	
	public Double getPercentualDeParticipacaoNoValorDoExpediente(IndiceEconomico indiceEconomico) {
		// This lot's total for the index divided by the expediente's total for the same index, to
		// 4 decimals. For example, 250 / 1000 gives 0.2500.
		try {
			LoteExpedienteIdx valorLoteExpediente = this.getLoteExpedienteIdx(indiceEconomico);
			ExpedienteIdx valorExpediente = this.expediente.getExpedienteIdx(indiceEconomico);
			return DecimalUtil.dividir(valorLoteExpediente.getVlTotal(), valorExpediente.getVlTotal(), 4);
		} catch (Exception e) {
			return 0D;
		}
	}
	
	public Pessoa getFornecedor() {
		// The lot's own supplier overrides the expediente's. The expediente must be non-null
		// whenever the lot has no supplier of its own.
		if (this.getPessoaFornecedor() != null) 
			return this.getPessoaFornecedor();
		else
			return this.getExpediente().getPessoaFornecedor();
		
	}
	
}
