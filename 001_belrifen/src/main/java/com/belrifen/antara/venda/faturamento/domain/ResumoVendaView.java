/*
 * Holds one serializable row of a sales summary, with period, representative, zone, client,
 * article, animal, module, leather-state and unit-of-measure fields plus quantities and amounts.
 * Many setters replace a null with a placeholder: 999999 for most ids, 9999 for module order,
 * fixed codes, or a localized name built from txVinculo. setDtEmissao derives year and month, and
 * setQtPelesInteger drives qtPeles, so a later direct call to a derived setter overrides them.
 * Money getters turn null into 0, and the two computed totals build on those getters.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoVendaView implements Serializable {

    private Integer nrAno;
    private Integer nrMes;

    private Integer cdRepresentante;
    private String nmRepresentante;

    private Integer idZonaVenda;
    private Integer idMesItemPresVenda;
    private Integer idIndiceEconomico;
    private String nmZonaVenda;
    private String nmTipoVenda;

    private Integer cdMatrizCliente;
    private Integer cdCliente;
    private String nmCliente;

    private Integer idGrupoArtigo;
    private String nmGrupoArtigo;

    private Integer idArtigo;
    private String nmArtigo;

    private Integer idAnimalBase;
    private String nmAnimalBase;

    private Integer idGrupoAnimal;
    private String cdGrupoAnimal;
    private String nmGrupoAnimal;

    private Integer idModulo;
    private String nmModulo;

    private Integer idEstadoPele;
    private String cdEstadoPele;
    private String nmEstadoPele;

    private Integer nrOrdemModulo;

    /**
     * Starts at 0, but the setter stores whatever it receives, including null.
     */
    private Integer cdNaturezaOperacao = 0;

    /**
     * Built once per instance from a DefaultMessages lookup plus a trailing space. Each name
     * setter that falls back prepends it to a second localized label, so a null client name reads
     * as this prefix followed by the "CLIENTE" message.
     */
    private String txVinculo = DefaultMessages.get("SEM_VINCULO_COM") + " ";

    private LocalDate dtEmissao;

    /**
     * Kept as a Double for totals and overwritten by setQtPelesInteger whenever that setter runs.
     */
    private Double qtPeles;
    private Integer qtPelesInteger;
    private Double qtPesQuadrados;
    private Double qtPressuposto;
    private Double qtItem;

    private Double vlUnitario;
    private Double vlItem;

    private Double vlDescontoAcrescimo;
    private Double vlFrete;
    private Double vlSeguro;
    private Double vlDespesasAcessorias;

    private Integer idUnidadeMedida;
    private ItemNotaCliente itemNotaCliente;
    private String cdUnidadeMedida;
    private String nmUnidadeMedida;

    public Integer getIdEstadoPele() {
        return idEstadoPele;
    }

    /**
     * A null id becomes 999999, so the row always carries a non-null leather-state id once this
     * setter has run.
     */
    public void setIdEstadoPele(Integer idEstadoPele) {
        if (idEstadoPele == null) {
            this.idEstadoPele = 999999;
        } else {
            this.idEstadoPele = idEstadoPele;
        }
    }

    public Integer getNrOrdemModulo() {
        return nrOrdemModulo;
    }

    /**
     * Null falls back to 9999, not the 999999 the id setters use.
     */
    public void setNrOrdemModulo(Integer nrOrdemModulo) {
        if (nrOrdemModulo == null) {
            this.nrOrdemModulo = 9999;
        } else {
            this.nrOrdemModulo = nrOrdemModulo;
        }
    }

    public String getCdEstadoPele() {
        return cdEstadoPele;
    }

    /**
     * A null code becomes the fixed "XXXXXX" placeholder.
     */
    public void setCdEstadoPele(String cdEstadoPele) {
        if (cdEstadoPele == null) {
            this.cdEstadoPele = "XXXXXX";
        } else {
            this.cdEstadoPele = cdEstadoPele;
        }
    }

    public String getNmEstadoPele() {
        return nmEstadoPele;
    }

    /**
     * A null name becomes txVinculo plus the localized "ESTADO_PELE" label, and a non-null name is
     * kept as given.
     */
    public void setNmEstadoPele(String nmEstadoPele) {
        if (nmEstadoPele == null) {
            this.nmEstadoPele = txVinculo + DefaultMessages.get("ESTADO_PELE");
        } else {
            this.nmEstadoPele = nmEstadoPele;
        }
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    /**
     * A null unit code becomes "XX", shorter than the leather-state placeholder.
     */
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        if (cdUnidadeMedida == null) {
            this.cdUnidadeMedida = "XX";
        } else {
            this.cdUnidadeMedida = cdUnidadeMedida;
        }
    }

    public String getNmTipoVenda() {
        return nmTipoVenda;
    }

    /**
     * Unlike the article and client setters, this setter has no fallback, so the sale-type name
     * can stay null.
     */
    public void setNmTipoVenda(String nmTipoVenda) {
        this.nmTipoVenda = nmTipoVenda;
    }

    public Integer getIdAnimalBase() {
        return idAnimalBase;
    }

    /**
     * A null animal-base id becomes 999999, the same placeholder as the other id setters.
     */
    public void setIdAnimalBase(Integer idAnimalBase) {
        if (idAnimalBase == null) {
            this.idAnimalBase = 999999;
        } else {
            this.idAnimalBase = idAnimalBase;
        }
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    /**
     * A null name is replaced by the prefix plus the localized "ANIMAL_BASE" label.
     */
    public void setNmAnimalBase(String nmAnimalBase) {
        if (nmAnimalBase == null) {
            this.nmAnimalBase = txVinculo + DefaultMessages.get("ANIMAL_BASE");
        } else {
            this.nmAnimalBase = nmAnimalBase;
        }
    }

    public Integer getIdGrupoAnimal() {
        return idGrupoAnimal;
    }

    public void setIdGrupoAnimal(Integer idGrupoAnimal) {
        if (idGrupoAnimal == null) {
            this.idGrupoAnimal = 999999;
        } else {
            this.idGrupoAnimal = idGrupoAnimal;
        }
    }

    public String getNmGrupoAnimal() {
        return nmGrupoAnimal;
    }

    public void setNmGrupoAnimal(String nmGrupoAnimal) {
        if (nmGrupoAnimal == null) {
            this.nmGrupoAnimal = txVinculo + DefaultMessages.get("GRUPO_ANIMAL");
        } else {
            this.nmGrupoAnimal = nmGrupoAnimal;
        }
    }

    public Integer getIdGrupoArtigo() {
        return idGrupoArtigo;
    }

    public void setIdGrupoArtigo(Integer idGrupoArtigo) {
        if (idGrupoArtigo == null) {
            this.idGrupoArtigo = 999999;
        } else {
            this.idGrupoArtigo = idGrupoArtigo;
        }
    }

    public String getNmGrupoArtigo() {
        return nmGrupoArtigo;
    }

    public void setNmGrupoArtigo(String nmGrupoArtigo) {
        if (nmGrupoArtigo == null) {
            this.nmGrupoArtigo = txVinculo + DefaultMessages.get("GRUPO_ARTIGO");
        } else {
            this.nmGrupoArtigo = nmGrupoArtigo;
        }
    }

    public String getNmModulo() {
        return nmModulo;
    }

    public void setNmModulo(String nmModulo) {
        if (nmModulo == null) {
            this.nmModulo = txVinculo + DefaultMessages.get("MODULO");
        } else {
            this.nmModulo = nmModulo;
        }
    }

    public String getNmUnidadeMedida() {
        return nmUnidadeMedida;
    }

    public void setNmUnidadeMedida(String nmUnidadeMedida) {
        if (nmUnidadeMedida == null) {
            this.nmUnidadeMedida = txVinculo + DefaultMessages.get("UNIDADE_MEDIDA");
        } else {
            this.nmUnidadeMedida = nmUnidadeMedida;
        }
    }

    public Integer getIdMesItemPresVenda() {
        return idMesItemPresVenda;
    }

    /**
     * The month, economic-index, zone and representative setters store the value as given, null
     * included.
     */
    public void setIdMesItemPresVenda(Integer idMesItemPresVenda) {
        this.idMesItemPresVenda = idMesItemPresVenda;
    }

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        this.idIndiceEconomico = idIndiceEconomico;
    }

    public Integer getIdZonaVenda() {
        return idZonaVenda;
    }

    public void setIdZonaVenda(Integer idZonaVenda) {
        this.idZonaVenda = idZonaVenda;
    }

    public String getNmZonaVenda() {
        return nmZonaVenda;
    }

    public void setNmZonaVenda(String nmZonaVenda) {
        this.nmZonaVenda = nmZonaVenda;
    }

    public Integer getCdRepresentante() {
        return cdRepresentante;
    }

    public void setCdRepresentante(Integer cdRepresentante) {
        this.cdRepresentante = cdRepresentante;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public Integer getIdArtigo() {
        return idArtigo;
    }

    /**
     * A null article id becomes 999999.
     */
    public void setIdArtigo(Integer idArtigo) {
        if (idArtigo == null) {
            this.idArtigo = 999999;
        } else {
            this.idArtigo = idArtigo;
        }
    }

    public Integer getIdModulo() {
        return idModulo;
    }

    public void setIdModulo(Integer idModulo) {
        if (idModulo == null) {
            this.idModulo = 999999;
        } else {
            this.idModulo = idModulo;
        }
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        if (nmArtigo == null) {
            this.nmArtigo = txVinculo + DefaultMessages.get("ARTIGO");
        } else {
            this.nmArtigo = nmArtigo;
        }
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    /**
     * A null client code becomes 999999, while setCdMatrizCliente below has no fallback.
     */
    public void setCdCliente(Integer cdCliente) {
        if (cdCliente == null) {
            this.cdCliente = 999999;
        } else {
            this.cdCliente = cdCliente;
        }
    }

    public Integer getCdMatrizCliente() {
        return cdMatrizCliente;
    }

    public void setCdMatrizCliente(Integer cdMatrizCliente) {
        this.cdMatrizCliente = cdMatrizCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        if (nmCliente == null) {
            this.nmCliente = txVinculo + DefaultMessages.get("CLIENTE");
        } else {
            this.nmCliente = nmCliente;
        }
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }

    public String getCdGrupoAnimal() {
        return cdGrupoAnimal;
    }

    /**
     * A null group code becomes an empty string rather than an "X" placeholder like the other code
     * setters.
     */
    public void setCdGrupoAnimal(String cdGrupoAnimal) {
        if (cdGrupoAnimal == null) {
            this.cdGrupoAnimal = "";
        } else {
            this.cdGrupoAnimal = cdGrupoAnimal;
        }
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    /**
     * Stores the date and then fills nrAno and nrMes from it, or clears both when it is null. With
     * Joda-Time, a date in March gives nrMes 3, since months are 1-based. Calling setNrAno or
     * setNrMes afterwards overrides the derived values.
     */
    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
        if (dtEmissao == null) {
            setNrAno(null);
            setNrMes(null);
        } else {
            setNrAno(dtEmissao.getYear());
            setNrMes(dtEmissao.getMonthOfYear());
        }
    }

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

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Double qtPeles) {
        this.qtPeles = qtPeles;
    }

    public Integer getQtPelesInteger() {
        return qtPelesInteger;
    }

    /**
     * Copies the integer count into qtPeles: 12 becomes 12.0. A null count leaves qtPelesInteger
     * null but sets qtPeles to 0.0. A later setQtPeles call breaks the pairing between the two
     * fields.
     */
    public void setQtPelesInteger(Integer qtPelesInteger) {
        this.qtPelesInteger = qtPelesInteger;
        if (qtPelesInteger == null) {
            setQtPeles(0D);
        } else {
            setQtPeles(qtPelesInteger.doubleValue());
        }
    }

    public Double getQtPesQuadrados() {
        return qtPesQuadrados;
    }

    public void setQtPesQuadrados(Double qtPesQuadrados) {
        this.qtPesQuadrados = qtPesQuadrados;
    }

    /**
     * The getter returns the raw value and may return null, unlike the money getters below;
     * getVlPressuposto checks for this.
     */
    public Double getQtPressuposto() {
        return qtPressuposto;
    }

    public void setQtPressuposto(Double qtPressuposto) {
        this.qtPressuposto = qtPressuposto;
    }

    public ItemNotaCliente getItemNotaCliente() {
        return itemNotaCliente;
    }

    public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
        this.itemNotaCliente = itemNotaCliente;
    }

    /**
     * Each money getter returns 0.0 instead of null, so the computed totals below never receive a
     * null from them.
     */
    public Double getVlUnitario() {
        return vlUnitario == null ? 0D : vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getVlItem() {
        return vlItem == null ? 0D : vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    /**
     * This value is not part of getVlTotalItemNota.
     */
    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo == null ? 0D : vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
    }

    public Double getVlFrete() {
        return vlFrete == null ? 0D : vlFrete;
    }

    public void setVlFrete(Double vlFrete) {
        this.vlFrete = vlFrete;
    }

    public Double getVlSeguro() {
        return vlSeguro == null ? 0D : vlSeguro;
    }

    public void setVlSeguro(Double vlSeguro) {
        this.vlSeguro = vlSeguro;
    }

    public Double getVlDespesasAcessorias() {
        return vlDespesasAcessorias == null ? 0D : vlDespesasAcessorias;
    }

    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        this.vlDespesasAcessorias = vlDespesasAcessorias;
    }

    /**
     * Adds item value, freight, insurance and accessory expenses through DecimalUtil, passing 2
     * ahead of the operands. For example, 100 + 10 + 5 + 0 gives 115. The discount/addition amount
     * is left out of the total.
     */
    public Double getVlTotalItemNota() {
        return DecimalUtil.somar(2, getVlItem(), getVlFrete(), getVlSeguro(), getVlDespesasAcessorias());
    }

    /**
     * Multiplies the assumed quantity by the unit price, passing 2 to DecimalUtil. For example, 3
     * × 20.5 gives 61.5.
     */
    public Double getVlPressuposto() {
        // getVlUnitario never returns null, so only a missing qtPressuposto reaches this branch.
        if (getQtPressuposto() == null || getVlUnitario() == null) {
            return 0D;
        }

        // A zero or negative quantity or price yields 0 rather than a negative product, so credits
        // or blank prices count as nothing.
        if (getQtPressuposto() <= 0D || getVlUnitario() <= 0D) {
            return 0D;
        }

        return DecimalUtil.multiplicar(2, getQtPressuposto(), getVlUnitario());
    }
}
