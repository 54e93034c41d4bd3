/*
 * Holds the identifying data, quantities and costs of a weighing tied to a production order, and
 * the same class also represents each item within that weighing. Instances can form a tree: a
 * parent keeps children in the two lists, and a child points back through objetoPai, though
 * nothing here links the two sides automatically. Identity rests on four id fields, which equals
 * and hashCode read in the same order. Most numeric fields start at zero rather than null.
 * getQtItem and getOrdenacao derive their results from other fields, and the LocalDate setters
 * also overwrite the matching Date fields, so the order of setter calls matters.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class CustoPesagemOrdemProducao implements Serializable {

	private String nmObjeto; // nome do objeto, dizendo se trata-se de "PesagemOrdemProducao" ou "PesagemItem"
	/**
	 * Typed as Object, so readers must cast it. Setting a child into a parent's list does not fill
	 * this field; callers have to set both sides themselves.
	 */
	private Object objetoPai; // Para indicar em caso de "PesagemItem" o CustoPesagemOrdemProducao nele se inclui.

	/**
	 * Together with idOrdemProducao, these three ids are the only fields that equals and hashCode
	 * read. Changing any of them while the object is a HashMap key or HashSet member leaves it
	 * filed under the old hash.
	 */
	private Integer idPesagem; // id da pesagem
	private Integer idPesagemItem; // id da pesagem item
	private Integer idPesagemOrdemProducao; // id da pesagem op

	private Integer nrPesagem; // nr da pesagem
	private Integer idOrdemProducao; // idordemproducao
	private Integer nrOrdemProducao; // nrordemproducao
	private String cdArtigo; // Cod Artigo
	private String nmArtigo; // Descricao do Artigo
	private String cdCor; // cod cor
	private String nmCor; // desc cor
	private String cdEspessuraFinal; // cod espessura final
	private String nmEspessuraFinal; // descricao espessura final
	private String cdTipoOrdemProducao; // cdtipoordemproducao
	private String nmTipoOrdemProducao; // desc tipoordemproducao
	private Integer idLetraAno; // idletraano
	private String txLetraAno; // descricao letra ano
	private Integer cdEmpresa; // codificacao empresa
	private String cdLetraEmpresa; // codigo letra empresa
	private Integer idUnidadeMedidaOP; // barra, peça, etc na OP
	private String cdUnidadeMedidaOP; // barra, peça, etc na OP
	private String cdUnidadeMedidaGerOP; // barra, peça, etc na OP
	private String cdPais;
	private String nmPais;
	private String cdAnimalBase;
	private String nmAnimalBase;
	private Integer cdCliente;
	private String nmCliente;
	private Integer idComposicao;
	private String cdComposicao; // codigo composicao
	private String nmComposicao;
	private Integer idFormula;
	private String cdFormula;
	private String nmFormula;
	private String cdProduto;
	private String nmProduto;
	private Integer idOperacao; // id da operacao
	private Integer cdOperacao; // Codigo de operacao
	private String nmOperacao;
	private Integer idOperacaoFulao;
	private String cdUnidadeMedidaPesagemOp;
	private String cdUnidadeMedidaGerPesagemOp;
	private String dmSituacaoOp;
	private String ordenacao;
	private String txIdentificacao;
	private Integer sqPesagemItem;
	/**
	 * A null here is reported as 0 by getSqFormula, but the field itself stays null.
	 */
	private Integer sqFormula;

	/**
	 * Each Date has a LocalDate twin. The LocalDate setters rewrite the Date, but the Date setters
	 * leave the LocalDate untouched, so the two can disagree if the Date is set directly.
	 */
	private Date dtAtualizacao;
	private Date dtAbertura;

	private LocalDate dtAtualizacaoLocalDate;
	private LocalDate dtAberturaLocalDate;

	private Integer nrPedido;
	private String nrPedidoCliente;
	private String cdSiglaTipoPedido;
	private Integer sqItemPedido;
	private Integer idOpOperacional;
	/**
	 * These Doubles start at zero so sums over getters do not hit null unboxing. A caller can
	 * still store null through the setters, and the getters then return null.
	 */
	private Double qtPrincipal = new Double(0);
	private Double qtGerencial = new Double(0);
	private Double qtPrincipalOp = new Double(0);
	private Double qtGerencialOp = new Double(0);
	private Double qtPrincipalSemiOp = new Double(0);
	private Double qtGerencialSemiOp = new Double(0);
	private Double qtPesQuadradosOp = new Double(0);
	private Double qtExpedicaoOp = new Double(0);
	private Double qtFatorOp = new Double(0);
	private Double qtFatorRealOp = new Double(0);
	private Double qtPesoOp = new Double(0);
	private Double qtPesagem = new Double(0);
	private Double qtItem = new Double(0);
	private Double qtItemGer = new Double(0);
	private Double qtExplosao = new Double(0);
	private Double vlUnitario = new Double(0);
	private Double vlTotal = new Double(0);

	private Double peMaterial = new Double(0);
	
	/**
	 * BigDecimal.equals also compares scale, so this zero (scale 0) does not equal a computed
	 * 0.00. Use compareTo when testing these for zero.
	 */
	private BigDecimal qtPrincipalPesagemOp = new BigDecimal(0);  //qt de artigo que a pesagem produz
	private BigDecimal qtGerencialPesagemOp = new BigDecimal(0);  //qt de artigo que a pesagem produz
	
	/**
	 * Both child lists stay null until their setter is called; the getters return the stored list
	 * itself, so changes a caller makes to it are visible here.
	 */
	private List<CustoPesagemOrdemProducao> custosPesagensOrdensProducoes;
	private List<CustoPesagemOrdemProducao> custosPesagensItens;

	private String cdUnidadeMedidaGerPesagemItem;

	public Integer getIdOperacaoFulao() {
		return idOperacaoFulao;
	}

	public void setIdOperacaoFulao(Integer idOperacaoFulao) {
		this.idOperacaoFulao = idOperacaoFulao;
	}

	public String getNmObjeto() {
		return nmObjeto;
	}

	public void setNmObjeto(String nmObjeto) {
		this.nmObjeto = nmObjeto;
	}

	public Object getObjetoPai() {
		return objetoPai;
	}

	public void setObjetoPai(Object objetoPai) {
		this.objetoPai = objetoPai;
	}

	public Integer getIdPesagem() {
		return idPesagem;
	}

	public void setIdPesagem(Integer idPesagem) {
		this.idPesagem = idPesagem ;
	}

	public Integer getNrPesagem() {
		return nrPesagem;
	}

	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem ;
	}

	public BigDecimal getQtGerencialPesagemOp() {
		return qtGerencialPesagemOp;
	}

	public void setQtGerencialPesagemOp(BigDecimal qtGerencialPesagemOp) {
		this.qtGerencialPesagemOp = qtGerencialPesagemOp;
	}

	public BigDecimal getQtPrincipalPesagemOp() {
		return qtPrincipalPesagemOp;
	}

	public void setQtPrincipalPesagemOp(BigDecimal qtPrincipalPesagemOp) {
		this.qtPrincipalPesagemOp = qtPrincipalPesagemOp;
	}

	public Integer getIdPesagemItem() {
		return idPesagemItem;
	}

	public void setIdPesagemItem(Integer idPesagemItem) {
		this.idPesagemItem = idPesagemItem;
	}

	public Integer getIdPesagemOrdemProducao() {
		return idPesagemOrdemProducao;
	}

	public void setIdPesagemOrdemProducao(Integer idPesagemOrdemProducao) {
		this.idPesagemOrdemProducao = idPesagemOrdemProducao;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		this.cdEspessuraFinal = cdEspessuraFinal;
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
	}

	public Integer getIdLetraAno() {
		return idLetraAno;
	}

	public void setIdLetraAno(Integer idLetraAno) {
		this.idLetraAno = idLetraAno;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public Integer getIdUnidadeMedidaOP() {
		return idUnidadeMedidaOP;
	}

	public void setIdUnidadeMedidaOP(Integer idUnidadeMedidaOp) {
		this.idUnidadeMedidaOP = idUnidadeMedidaOp;
	}

	public String getCdUnidadeMedidaOP() {
		return cdUnidadeMedidaOP;
	}

	public void setCdUnidadeMedidaOP(String cdUnidadeMedidaOp) {
		this.cdUnidadeMedidaOP = cdUnidadeMedidaOp;
	}

	public String getCdUnidadeMedidaGerOP() {
		return cdUnidadeMedidaGerOP;
	}

	public void setCdUnidadeMedidaGerOP(String cdUnidadeMedidaGerOp) {
		this.cdUnidadeMedidaGerOP = cdUnidadeMedidaGerOp;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Double getQtPrincipalOp() {
		return qtPrincipalOp;
	}

	public void setQtPrincipalOp(Double qtPrincipalOp) {
		this.qtPrincipalOp = qtPrincipalOp;
	}

	public Double getQtGerencialOp() {
		return qtGerencialOp;
	}

	public void setQtGerencialOp(Double qtGerencialOp) {
		this.qtGerencialOp = qtGerencialOp;
	}

	public Double getQtPesQuadradosOp() {
		return qtPesQuadradosOp;
	}

	public void setQtPesQuadradosOp(Double qtPesQuadradosOp) {
		this.qtPesQuadradosOp = qtPesQuadradosOp;
	}

	public Double getQtExpedicaoOp() {
		return qtExpedicaoOp;
	}

	public void setQtExpedicaoOp(Double qtExpedicaoOp) {
		this.qtExpedicaoOp = qtExpedicaoOp;
	}

	public Double getQtFatorOp() {
		return qtFatorOp;
	}

	public void setQtFatorOp(Double qtFatorOp) {
		this.qtFatorOp = qtFatorOp;
	}

	public Double getQtFatorRealOp() {
		return qtFatorRealOp;
	}

	public void setQtFatorRealOp(Double qtFatorRealOp) {
		this.qtFatorRealOp = qtFatorRealOp;
	}

	public String getDmSituacaoOp() {
		return dmSituacaoOp;
	}

	public void setDmSituacaoOp(String dmSituacaoOp) {
		this.dmSituacaoOp = dmSituacaoOp;
	}

	public Double getQtPesoOp() {
		return qtPesoOp;
	}

	public void setQtPesoOp(Double qtPesoOp) {
		this.qtPesoOp = qtPesoOp;
	}

	public Double getQtPesagem() {
		return qtPesagem;
	}

	public void setQtPesagem(Double qtPesagem) {
		this.qtPesagem = qtPesagem;
	}

	/**
	 * Chooses its result by whether an update date exists. For example, with qtItem 5.0 and
	 * qtExplosao 4.2, it returns 4.2 while dtAtualizacao is null and 5.0 once any date is set.
	 * Setting dtAtualizacao to null again, directly or through setDtAtualizacaoLocalDate(null),
	 * brings back the qtExplosao value.
	 */
	public Double getQtItem() {
		Double qt = this.qtItem;
		if( this.getDtAtualizacao() == null )
			qt = this.qtExplosao;
		
		return qt;
	}

	/**
	 * What is stored here is returned by getQtItem only while dtAtualizacao is non-null;
	 * getQtItemGer does no such switch.
	 */
	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public Double getQtItemGer() {
		return qtItemGer;
	}

	public void setQtItemGer(Double qtItemGer) {
		this.qtItemGer = qtItemGer;
	}

	public Double getQtExplosao() {
		return qtExplosao;
	}

	public void setQtExplosao(Double qtExplosao) {
		this.qtExplosao = qtExplosao;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	/**
	 * For "PesagemItem" objects, builds a key by joining idPesagem, sqFormula and sqPesagemItem,
	 * each passed through StrUtil.lpad with width 10 and a space, so string order can follow the
	 * numbers. For example, idPesagem 42, sqFormula null and sqPesagemItem 3 give "        42
	 * 0         3". idPesagem and sqPesagemItem must be non-null here, because their toString
	 * would fail; sqFormula is covered by its getter. Any other nmObjeto, including null, returns
	 * the stored field, which is null until setOrdenacao is called.
	 */
	public String getOrdenacao() {
		if ("PesagemItem".equals(this.getNmObjeto())){
			return StrUtil.lpad(this.getIdPesagem().toString(),10," ") + 
				   StrUtil.lpad(this.getSqFormula().toString(),10," ") +
				   StrUtil.lpad(this.getSqPesagemItem().toString(),10," ");
		} else {	
			return ordenacao;
		}
	}

	/**
	 * The stored value is ignored for "PesagemItem" objects, because getOrdenacao computes their
	 * key instead.
	 */
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	public List<CustoPesagemOrdemProducao> getCustosPesagensOrdensProducoes() {
		return custosPesagensOrdensProducoes;
	}

	public void setCustosPesagensOrdensProducoes(
			List<CustoPesagemOrdemProducao> custosPesagensOrdensProducoes) {
		this.custosPesagensOrdensProducoes = custosPesagensOrdensProducoes;
	}

	public List<CustoPesagemOrdemProducao> getCustosPesagensItens() {
		return custosPesagensItens;
	}

	public void setCustosPesagensItens(List<CustoPesagemOrdemProducao> custosPesagensItens) {
		this.custosPesagensItens = custosPesagensItens;
	}

	public String getTxIdentificacao() {
		return txIdentificacao;
	}

	public void setTxIdentificacao(String txIdentificacao) {
		this.txIdentificacao = txIdentificacao;
	}

	public Integer getSqPesagemItem() {
		return sqPesagemItem;
	}

	public void setSqPesagemItem(Integer sqPesagemItem) {
		this.sqPesagemItem = sqPesagemItem;
	}

	/**
	 * Turns a null sequence into 0, which keeps the ordering key in getOrdenacao buildable before
	 * a formula sequence is set.
	 */
	public Integer getSqFormula() {
		return sqFormula == null?0:sqFormula.intValue();
	}

	public void setSqFormula(Integer sqFormula) {
		this.sqFormula = sqFormula;
	}

	public Double getPeMaterial() {
		return peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}

	/**
	 * Returns "" when nrOrdemProducao is null. Otherwise it joins four parts with hyphens, so
	 * 1234, "A", "K" and "PR" give "1234-A-K-PR". Any other part that is null appears as the text
	 * "null".
	 */
	public String toFormatedString(){
		return getNrOrdemProducao() == null?"":(getNrOrdemProducao() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-" + getCdTipoOrdemProducao());
	}

	public String getCdSiglaTipoPedido() {
		return cdSiglaTipoPedido;
	}

	public void setCdSiglaTipoPedido(String cdSiglaTipoPedido) {
		this.cdSiglaTipoPedido = cdSiglaTipoPedido;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public String getCdComposicao() {
		return cdComposicao;
	}

	public void setCdComposicao(String cdComposicao) {
		this.cdComposicao = cdComposicao;
	}

	public Integer getIdComposicao() {
		return idComposicao;
	}

	public void setIdComposicao(Integer idComposicao) {
		this.idComposicao = idComposicao;
	}

	public String getNmComposicao() {
		return nmComposicao;
	}

	public void setNmComposicao(String nmComposicao) {
		this.nmComposicao = nmComposicao;
	}

	public Integer getIdFormula() {
		return idFormula;
	}

	public void setIdFormula(Integer idFormula) {
		this.idFormula = idFormula;
	}

	public String getCdFormula() {
		return cdFormula;
	}

	public void setCdFormula(String cdFormula) {
		this.cdFormula = cdFormula;
	}

	public String getNmFormula() {
		return nmFormula;
	}

	public void setNmFormula(String nmFormula) {
		this.nmFormula = nmFormula;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it also changes this object
	 * and the outcome of getQtItem.
	 */
	public Date getDtAtualizacao() {
		return dtAtualizacao;
	}

	/**
	 * Does not touch dtAtualizacaoLocalDate. A null here makes getQtItem return qtExplosao.
	 */
	public void setDtAtualizacao(Date dtAtualizacao) {
		this.dtAtualizacao = dtAtualizacao;
	}

	public Date getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(Date dtAbertura) {
		this.dtAbertura = dtAbertura;
	}

	public LocalDate getDtAberturaLocalDate() {
		return dtAberturaLocalDate;
	}

	/**
	 * Converts the day to a Date at midnight through Joda's toDateTimeAtStartOfDay, which uses the
	 * JVM default time zone, so the same LocalDate can produce different instants on servers in
	 * different zones. Passing null clears both fields.
	 */
	public void setDtAberturaLocalDate(LocalDate dtAberturaLocalDate) {
		this.dtAberturaLocalDate = dtAberturaLocalDate;
		if( dtAberturaLocalDate != null )
			this.setDtAbertura( dtAberturaLocalDate.toDateTimeAtStartOfDay().toDate());
		else
			this.setDtAbertura( null );
	}

	public LocalDate getDtAtualizacaoLocalDate() {
		return dtAtualizacaoLocalDate;
	}

	/**
	 * Same conversion as setDtAberturaLocalDate. Because it also sets dtAtualizacao, calling it
	 * switches getQtItem between qtItem (non-null day) and qtExplosao (null).
	 */
	public void setDtAtualizacaoLocalDate(LocalDate dtAtualizacaoLocalDate) {
		this.dtAtualizacaoLocalDate = dtAtualizacaoLocalDate;
		if( dtAtualizacaoLocalDate != null )
			this.setDtAtualizacao( dtAtualizacaoLocalDate.toDateTimeAtStartOfDay().toDate());
		else
			this.setDtAtualizacao( null );
	}

	public String getCdUnidadeMedidaGerPesagemOp() {
		return cdUnidadeMedidaGerPesagemOp;
	}

	public void setCdUnidadeMedidaGerPesagemOp(String cdUnidadeMedidaGerPesagemOp) {
		this.cdUnidadeMedidaGerPesagemOp = cdUnidadeMedidaGerPesagemOp;
	}

	public String getCdUnidadeMedidaPesagemOp() {
		return cdUnidadeMedidaPesagemOp;
	}

	public void setCdUnidadeMedidaPesagemOp(String cdUnidadeMedidaPesagemOp) {
		this.cdUnidadeMedidaPesagemOp = cdUnidadeMedidaPesagemOp;
	}

	/**
	 * Only the four ids decide equality, in the order idOrdemProducao, idPesagem, idPesagemItem,
	 * idPesagemOrdemProducao. Two objects whose four ids are all null are therefore equal whatever
	 * their other fields hold, and so are a parent and an item that share the same ids.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof CustoPesagemOrdemProducao)) {
			return false;
		}

		CustoPesagemOrdemProducao castedObj = (CustoPesagemOrdemProducao) o;
		if (!testEquals(this.idOrdemProducao, castedObj.idOrdemProducao)) {
			return false;
		}

		if (!testEquals(this.idPesagem, castedObj.idPesagem)) {
			return false;
		}

		if (!testEquals(this.idPesagemItem, castedObj.idPesagemItem)) {
			return false;
		}

		if (!testEquals(this.idPesagemOrdemProducao, castedObj.idPesagemOrdemProducao)) {
			return false;
		}

		return true;
	}

	/**
	 * A null-safe Integer comparison. Both null counts as equal, which is why the first branch is
	 * empty and falls through to true. Exactly one null is unequal, and otherwise Integer.equals
	 * compares the values.
	 */
	private boolean testEquals(Integer idLocal, Integer idCast) {
		if (idLocal == null && idCast == null) {
		} else if (idLocal != null && idCast == null) {
			return false;
		} else if (idLocal == null && idCast != null) {
			return false;
		} else if (!idLocal.equals(idCast)) {
			return false;
		}

		return true;
	}

	/**
	 * Mixes the same four ids that equals uses, in the same order, with multiplier 31 and 0 for a
	 * null, so equal objects get equal hashes. For example, with all four null the result is 1 →
	 * 31 → 961 → 29791 → 923521.
	 */
	public int hashCode() {
		int hashCode = 1;
		hashCode = (31 * hashCode) + ((this.idOrdemProducao == null) ? 0 : this.idOrdemProducao.hashCode());
		hashCode = (31 * hashCode) + ((this.idPesagem == null) ? 0 : this.idPesagem.hashCode());
		hashCode = (31 * hashCode) + ((this.idPesagemItem == null) ? 0 : this.idPesagemItem.hashCode());
		hashCode = (31 * hashCode) + ((this.idPesagemOrdemProducao == null) ? 0 : this.idPesagemOrdemProducao.hashCode());
		return hashCode;
	}

	/**
	 * Lists only the type tag, the ids and the two numbers, so quantities, values and child lists
	 * never show up in logs made from it.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[CustoPesagemOrdemProducao:");
		buffer.append(" nmObjeto: ");
		buffer.append(this.nmObjeto);
		buffer.append(" idPesagem: ");
		buffer.append(this.idPesagem);
		buffer.append(" idPesagemItem: ");
		buffer.append(this.idPesagemItem);
		buffer.append(" idPesagemOrdemProducao: ");
		buffer.append(this.idPesagemOrdemProducao);
		buffer.append(" nrPesagem: ");
		buffer.append(this.nrPesagem);
		buffer.append(" idOrdemProducao: ");
		buffer.append(this.idOrdemProducao);
		buffer.append(" nrOrdemProducao: ");
		buffer.append(this.nrOrdemProducao);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Re-assigns zero to seven Double fields and both BigDecimal fields, the same values their
	 * initializers already gave. The other Doubles, such as qtPrincipal, get their zero only from
	 * the field initializers.
	 */
	public CustoPesagemOrdemProducao() {
		qtPesoOp = new Double(0);
		qtItem = new Double(0);
		qtItemGer = new Double(0);
		qtExplosao = new Double(0);
		vlUnitario = new Double(0);
		vlTotal = new Double(0);
		peMaterial = new Double(0);
		qtPrincipalPesagemOp = new BigDecimal(0);  //qt de artigo que a pesagem produz
		qtGerencialPesagemOp = new BigDecimal(0);  //qt de artigo que a pesagem produz
	}

	/**
	 * This unit code is not read by any computation here; it is only stored and returned.
	 */
	public void setCdUnidadeMedidaGerPesagemItem(String cdUnidadeMedidaGerPesagemItem) {
		this.cdUnidadeMedidaGerPesagemItem = cdUnidadeMedidaGerPesagemItem;
	}

	public String getCdUnidadeMedidaGerPesagemItem() {
		return cdUnidadeMedidaGerPesagemItem;
	}
	
	/**
	 * Like the other quantities, starts at zero and is not used by equals, hashCode or toString.
	 */
	public Double getQtPrincipalSemiOp() {
		return qtPrincipalSemiOp;
	}

	public void setQtPrincipalSemiOp(Double qtPrincipalSemiOp) {
		this.qtPrincipalSemiOp = qtPrincipalSemiOp;
	}

	public Double getQtGerencialSemiOp() {
		return qtGerencialSemiOp;
	}

	public void setQtGerencialSemiOp(Double qtGerencialSemiOp) {
		this.qtGerencialSemiOp = qtGerencialSemiOp;
	}

    /**
     * idOpOperacional has no default and takes no part in equals, hashCode or toString; it is only
     * stored and returned.
     */
    public void setIdOpOperacional(Integer idOpOperacional) {
        this.idOpOperacional = idOpOperacional;
    }

    public Integer getIdOpOperacional() {
        return idOpOperacional;
    }
}
