/*
 * Holds one row of return and sales figures for a ZonaVenda as a plain serializable bean. It pairs
 * month and year totals (the qt*, vl* and pe* fields) with the ids, codes and names that label the
 * row (grupo artigo, animal, estado pele, modulo, artigo, unidade de medida, cliente, natureza),
 * and links to Pessoa and ItemNotaFornecedor objects. No method computes anything: each getter
 * returns its field and each setter overwrites it, so whoever fills the object must keep the
 * month, year and pe values consistent with each other. A row can point to another
 * DevolucaoZonaVenda and carry a list of them, so rows can be nested or grouped.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the referenced ZonaVenda, Pessoa,
 * ItemNotaFornecedor and list contents are serializable too, since none of these fields is
 * transient.
 */
public class DevolucaoZonaVenda implements Serializable {
	
	private ZonaVenda zonaVenda = null;
	
	/**
	 * Reference to another instance of the same type; nothing here follows or checks it, and
	 * toString leaves it out, so a chain or self-reference cannot make toString recurse.
	 */
	private DevolucaoZonaVenda devolucaoZonaVenda = null;
	
	/**
	 * Totals start at zero rather than null, so a fresh row can be read or summed without null
	 * checks; a setter called with null still stores null, and the getter then returns it. The
	 * Peles totals are Integer while the other qt totals are Double, so they cannot hold
	 * fractions.
	 */
	private Double qtTotalDevolucaoMes = 0.0;
	private Integer qtTotalDevolucaoPelesMes = 0;
	private Double qtTotalDevolucaoAno = 0.0;
	private Integer qtTotalDevolucaoPelesAno = 0;
	private Double qtTotalVendasMes = 0.0;
	private Double qtTotalVendasAno = 0.0;
	private Double peQtDevolucaoMes = 0.0;
	private Double peQtDevolucaoAno = 0.0;
	private Double vlTotalDevolucaoMes = 0.0;
	private Double vlTotalDevolucaoAno = 0.0;
	private Double vlTotalVendasMes = 0.0;
	private Double vlTotalVendasAno = 0.0;
	private Double peVlDevolucaoMes = 0.0;
	private Double peVlDevolucaoAno = 0.0;

	/**
	 * Ids default to null and names or codes to the empty string, so in toString an unset label
	 * prints as nothing while an unset id prints as null.
	 */
	private Integer idGrupoArtigo = null;
	private String nmGrupoArtigo = "";
	private Integer idAnimalBase = null;
	private String nmAnimalBase = "";
	private Integer idGrupoAnimal = null;
	private String cdGrupoAnimal = "";
	private String nmGrupoAnimal = "";
	private Integer idEstadoPele = null;
	private String cdEstadoPele = "";
	private String nmEstadoPele = "";
	/**
	 * nrOrdemModulo, nrAno and nrMes have no initializer, but as object references they still
	 * start as null, the same as the ids given an explicit null.
	 */
	private Integer nrOrdemModulo;
	private Integer idArtigo = null;
	private String nmArtigo = "";	
	private Integer idModulo = null;
	private String nmModulo = "";	
	private Integer nrAno;
	private Integer nrMes;
	private String cdUnidadeMedida = "";
	private String nmUnidadeMedida = "";

	/**
	 * cdNaturezaOpercao and cdCliente start as null, nmCliente as the empty string; none of the
	 * three appears in toString.
	 */
	private Integer cdNaturezaOpercao;
	private Integer cdCliente;
	private String nmCliente = "";	
	
	/**
	 * These links start as null and are never created here, so callers must set them before
	 * reading through them.
	 */
	private ItemNotaFornecedor itemNotaFornecedor;
	private Pessoa cliente;
	private Pessoa representante;
	/**
	 * Stored by reference and null until set, so changes made through the list returned by the
	 * getter, or to the list passed to the setter, are seen by both sides.
	 */
	private List<DevolucaoZonaVenda> listDevolucoesZonasVendas;

	
	public List<DevolucaoZonaVenda> getListDevolucoesZonasVendas() {
		return listDevolucoesZonasVendas;
	}

	public void setListDevolucoesZonasVendas(List<DevolucaoZonaVenda> listDevolucoesZonasVendas) {
		this.listDevolucoesZonasVendas = listDevolucoesZonasVendas;
	}

	public Double getQtTotalDevolucaoAno() {
		return qtTotalDevolucaoAno;
	}

	/**
	 * The parameter names in this group differ from the field names, so the plain assignment
	 * reaches the field without this.
	 */
	public void setQtTotalDevolucaoAno(Double totalDevolucaoAno) {
		qtTotalDevolucaoAno = totalDevolucaoAno;
	}

	public Double getQtTotalDevolucaoMes() {
		return qtTotalDevolucaoMes;
	}

	public void setQtTotalDevolucaoMes(Double totalDevolucaoMes) {
		qtTotalDevolucaoMes = totalDevolucaoMes;
	}

	public Double getQtTotalVendasAno() {
		return qtTotalVendasAno;
	}

	public void setQtTotalVendasAno(Double totalVendasAno) {
		qtTotalVendasAno = totalVendasAno;
	}

	public Double getQtTotalVendasMes() {
		return qtTotalVendasMes;
	}

	public void setQtTotalVendasMes(Double totalVendasMes) {
		qtTotalVendasMes = totalVendasMes;
	}

	public ZonaVenda getZonaVenda() {
		return zonaVenda;
	}

	public void setZonaVenda(ZonaVenda zonaVenda) {
		this.zonaVenda = zonaVenda;
	}

	public Double getPeQtDevolucaoAno() {
		return peQtDevolucaoAno;
	}

	public void setPeQtDevolucaoAno(Double peDevolucaoAno) {
		peQtDevolucaoAno = peDevolucaoAno;
	}

	public Double getPeQtDevolucaoMes() {
		return peQtDevolucaoMes;
	}

	public void setPeQtDevolucaoMes(Double peDevolucaoMes) {
		peQtDevolucaoMes = peDevolucaoMes;
	}
	
	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		this.representante = representante;
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		this.itemNotaFornecedor = itemNotaFornecedor;
	}

	public DevolucaoZonaVenda getDevolucaoZonaVenda() {
		return devolucaoZonaVenda;
	}

	public void setDevolucaoZonaVenda(DevolucaoZonaVenda devolucaoZonaVenda) {
		this.devolucaoZonaVenda = devolucaoZonaVenda;
	}

	public Double getPeVlDevolucaoAno() {
		return peVlDevolucaoAno;
	}

	public void setPeVlDevolucaoAno(Double peVlDevolucaoAno) {
		this.peVlDevolucaoAno = peVlDevolucaoAno;
	}

	public Double getPeVlDevolucaoMes() {
		return peVlDevolucaoMes;
	}

	public void setPeVlDevolucaoMes(Double peVlDevolucaoMes) {
		this.peVlDevolucaoMes = peVlDevolucaoMes;
	}

	public Double getVlTotalDevolucaoAno() {
		return vlTotalDevolucaoAno;
	}

	public void setVlTotalDevolucaoAno(Double vlTotalDevolucaoAno) {
		this.vlTotalDevolucaoAno = vlTotalDevolucaoAno;
	}

	public Double getVlTotalDevolucaoMes() {
		return vlTotalDevolucaoMes;
	}

	public void setVlTotalDevolucaoMes(Double vlTotalDevolucaoMes) {
		this.vlTotalDevolucaoMes = vlTotalDevolucaoMes;
	}

	public Double getVlTotalVendasAno() {
		return vlTotalVendasAno;
	}

	public void setVlTotalVendasAno(Double vlTotalVendasAno) {
		this.vlTotalVendasAno = vlTotalVendasAno;
	}

	public Double getVlTotalVendasMes() {
		return vlTotalVendasMes;
	}

	public void setVlTotalVendasMes(Double vlTotalVendasMes) {
		this.vlTotalVendasMes = vlTotalVendasMes;
	}
	
	public Integer getIdGrupoArtigo() {
		return idGrupoArtigo;
	}

	public void setIdGrupoArtigo(Integer idGrupoArtigo) {
		this.idGrupoArtigo = idGrupoArtigo;
	}

	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}

	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		this.nmGrupoArtigo = nmGrupoArtigo;
	}

	public Integer getIdAnimalBase() {
		return idAnimalBase;
	}

	public void setIdAnimalBase(Integer idAnimalBase) {
		this.idAnimalBase = idAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public Integer getIdGrupoAnimal() {
		return idGrupoAnimal;
	}

	public void setIdGrupoAnimal(Integer idGrupoAnimal) {
		this.idGrupoAnimal = idGrupoAnimal;
	}

	public String getNmGrupoAnimal() {
		return nmGrupoAnimal;
	}

	public void setNmGrupoAnimal(String nmGrupoAnimal) {
		this.nmGrupoAnimal = nmGrupoAnimal;
	}

	public Integer getIdEstadoPele() {
		return idEstadoPele;
	}

	public void setIdEstadoPele(Integer idEstadoPele) {
		this.idEstadoPele = idEstadoPele;
	}

	public String getCdEstadoPele() {
		return cdEstadoPele;
	}

	public void setCdEstadoPele(String cdEstadoPele) {
		this.cdEstadoPele = cdEstadoPele;
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}
	
	public Integer getNrOrdemModulo() {
		return nrOrdemModulo;
	}

	public void setNrOrdemModulo(Integer nrOrdemModulo) {
		this.nrOrdemModulo = nrOrdemModulo;
	}

	@Override
	public String toString() {
		// Builds one line of label and value pairs in a fixed order; StringBuffer.append writes
		// the text null for a null field, so totals set to null print as null instead of failing.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("[DevolucaoZonaVenda:");
		stringBuffer.append(" idGrupoArtigo: ");
		stringBuffer.append(idGrupoArtigo);
		stringBuffer.append(" nmGrupoArtigo: ");
		stringBuffer.append(nmGrupoArtigo);
		stringBuffer.append(" idAnimalBase: ");
		stringBuffer.append(idAnimalBase);
		stringBuffer.append(" nmAnimalBase: ");
		stringBuffer.append(nmAnimalBase);
		stringBuffer.append(" idGrupoAnimal: ");
		stringBuffer.append(idGrupoAnimal);
		stringBuffer.append(" nmGrupoAnimal: ");
		stringBuffer.append(nmGrupoAnimal);
		stringBuffer.append(" idEstadoPele: ");
		stringBuffer.append(idEstadoPele);
		stringBuffer.append(" cdEstadoPele: ");
		stringBuffer.append(cdEstadoPele);
		stringBuffer.append(" nmEstadoPele: ");
		stringBuffer.append(nmEstadoPele);
		// After the labels come the totals: the four qt totals, then peQt month and year, the four
		// vl totals, and peVl month and year. The Peles counts, artigo, modulo, period, unidade,
		// cliente, zona and linked objects are not printed.
		stringBuffer.append(" qtTotalDevolucaoMes: ");
		stringBuffer.append(qtTotalDevolucaoMes);
		stringBuffer.append(" qtTotalDevolucaoAno: ");
		stringBuffer.append(qtTotalDevolucaoAno);
		stringBuffer.append(" qtTotalVendasMes: ");
		stringBuffer.append(qtTotalVendasMes);
		stringBuffer.append(" qtTotalVendasAno: ");
		stringBuffer.append(qtTotalVendasAno);
		stringBuffer.append(" peQtDevolucaoMes: ");
		stringBuffer.append(peQtDevolucaoMes);
		stringBuffer.append(" peQtDevolucaoAno: ");
		stringBuffer.append(peQtDevolucaoAno);
		stringBuffer.append(" vlTotalDevolucaoMes: ");
		stringBuffer.append(vlTotalDevolucaoMes);
		stringBuffer.append(" vlTotalDevolucaoAno: ");
		stringBuffer.append(vlTotalDevolucaoAno);
		stringBuffer.append(" vlTotalVendasMes: ");
		stringBuffer.append(vlTotalVendasMes);
		stringBuffer.append(" vlTotalVendasAno: ");
		stringBuffer.append(vlTotalVendasAno);
		stringBuffer.append(" peVlDevolucaoMes: ");
		stringBuffer.append(peVlDevolucaoMes);
		stringBuffer.append(" peVlDevolucaoAno: ");
		stringBuffer.append(peVlDevolucaoAno);				
		// With default values the result begins "[DevolucaoZonaVenda: idGrupoArtigo: null
		// nmGrupoArtigo:  idAnimalBase: null", where the doubled space comes from the empty name.
		stringBuffer.append("]");
		return stringBuffer.toString();
	}

	/**
	 * The Peles accessors take and return Integer, matching their fields, unlike the Double qt
	 * accessors above.
	 */
	public Integer getQtTotalDevolucaoPelesAno() {
		return qtTotalDevolucaoPelesAno;
	}

	public void setQtTotalDevolucaoPelesAno(Integer qtTotalDevolucaoPelesAno) {
		this.qtTotalDevolucaoPelesAno = qtTotalDevolucaoPelesAno;
	}

	public Integer getQtTotalDevolucaoPelesMes() {
		return qtTotalDevolucaoPelesMes;
	}

	public void setQtTotalDevolucaoPelesMes(Integer qtTotalDevolucaoPelesMes) {
		this.qtTotalDevolucaoPelesMes = qtTotalDevolucaoPelesMes;
	}

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public Integer getIdModulo() {
		return idModulo;
	}

	public void setIdModulo(Integer idModulo) {
		this.idModulo = idModulo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmModulo() {
		return nmModulo;
	}

	public void setNmModulo(String nmModulo) {
		this.nmModulo = nmModulo;
	}

	/**
	 * nrAno and nrMes have no range check; any Integer, null included, is accepted.
	 */
	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public Integer getNrMes() {
		return nrMes;
	}

	public void setNrMes(Integer nrMes) {
		this.nrMes = nrMes;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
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

	public Integer getCdNaturezaOpercao() {
		return cdNaturezaOpercao;
	}

	public void setCdNaturezaOpercao(Integer cdNaturezaOpercao) {
		this.cdNaturezaOpercao = cdNaturezaOpercao;
	}

	/**
	 * cdGrupoAnimal is not printed by toString, even though the neighbouring cdEstadoPele is.
	 */
	public void setCdGrupoAnimal(String cdGrupoAnimal) {
		this.cdGrupoAnimal = cdGrupoAnimal;
	}

	public String getCdGrupoAnimal() {
		return cdGrupoAnimal;
	}

}
