/*
 * Declares the read-only contract that billing code uses to get at an invoice. It covers the
 * company, the person, the carrier, emission and departure dates, volumes and weights,
 * observations, the item list, the CFOP natures, commission links and payment terms. It also
 * exposes values that depend on an economic index, namely per-index and per-tax records and
 * product totals. getNotaFiscal hands back the underlying NotaFiscal, so callers holding only this
 * interface can reach that entity.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.antara.geral.domain.UnidadeFederativa;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public interface NotaFiscalItf {

    public IndiceEconomico getIndiceEconomico();

    public List<NaturezaOperacao> getCFOPItensNota();

    /**
     * The wildcard lets implementations return a list of any ItemNotaFiscalItf subtype, but
     * callers can only read items from it and cannot add to it through this type.
     */
    public List<? extends ItemNotaFiscalItf> getItensNotasFiscais();

    public NotaFiscalIdxItf getNotaIdx(IndiceEconomico indiceEco);

    /**
     * The Imposto overload is deprecated; the overload below selects the tax by TipoImpostoEnum
     * instead.
     */
    @Deprecated
    public NotaFiscalImpostoIdxItf getNotaImpostoIdx(IndiceEconomico indiceEco,
                                                     Imposto imposto);

    public NotaFiscalImpostoIdxItf getNotaImpostoIdx(IndiceEconomico indiceEconomico, TipoImpostoEnum tipoImposto);

    public Integer getQtVolumes();

    public Double getQtPesoLiquido();

    public List<NotaClienteComissao> getNotasClientesComissoes();

    public Empresa getEmpresa();

    public String getTxObservacao();

    /**
     * The list is raw, so its element type is not declared here and callers must cast each
     * element.
     */
    public List getTitulosNotas();

    public String getNrNotaFiscal();

    public String getTxDadoAdicional();

    public Pessoa getPessoa();

    public LocalDate getDtEmissao();

    public LocalDate getDtSaida();

    public Date getHrSaida();

    public Pessoa getPessoaTransportadora();

    public String getNmMotorista();

    public TipoFrete getTipoFrete();

    public String getNrPlacaVeiculo();

    public String getNrPlacaCarreta();

    public UnidadeFederativa getUnidadeFederativa();

    public String getTxEspecie();

    public String getTxMarca();

    public String getTxNumero();

    public Double getQtPesoBruto();

    /**
     * The value depends on both the economic index and nrConversao; implementations decide how
     * each one is applied.
     */
    public BigDecimal getVlProdutoImpressao(IndiceEconomico indiceEconomico, Integer nrConversao);

    /**
     * Metodo responsavel pelo retorno do Valor total dos produtos
     * Em relacao ao indice monetario passado como parametro e desconsiderando a impressao de produtos retornados
     * @param indiceEconomico
     */
    public Object getVlProdutoSemRetornos(IndiceEconomico indiceEconomico);

    /**
     * Metodo responsavel pelo retorno do total de subtatos pela natureza padrao dos itens
     * @param naturezaOperacao
     */
    public Double getSubTotalCfop(NaturezaOperacao naturezaOperacao);

    public CondicaoPagamento getCondicaoPagamento();

    public Double getVlIndEconomico();

    /**
     * @return - NotaFiscal que faz parte da implementação da NotaFiscalItf
     */
    public NotaFiscal getNotaFiscal();


}
