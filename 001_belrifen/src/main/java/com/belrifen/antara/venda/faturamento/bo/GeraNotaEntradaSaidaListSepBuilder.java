/*
 * Builds the pair of notes for a separation-list transfer described by the bean. buildNotaSaida
 * assembles an outgoing client note for the bean's company, delegates its items and indexes to the
 * collaborator builders, and stores it on the bean. buildNotaEntrada then passes that stored note,
 * with the bean's fiscal settings, to the supplier-note generator and recomputes the generated
 * totals. Because createParameter reads the client note from the bean, the exit note has to be on
 * the bean before the entry note is built.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.enums.TipoNotaCliente;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.bo.GeradorNotaFornecedorFacade;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorGeneratorParameter;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class GeraNotaEntradaSaidaListSepBuilder {

    @Resource
    protected IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    protected SerieNotaFiscalBO serieNotaFiscalBO;

    @Resource
    protected NotaClienteBO notaClienteBO;

    @Resource
    protected PessoaBO pessoaBO;

    @Resource(name = "GeradorNotaFornecedorFacade")
    protected GeradorNotaFornecedorFacade geradorNotaFornecedorFacade;

    @Resource
    protected GeraItemNotaEntradaSaidaListaSeparacaoBuilder itemNotaEntradaSaidaBuilder;

    @Resource
    protected GeraIndexadoresNotaEntradaSaidaListaSeparacaoBuilder indexadoresNotaEntradaSaidaBuilder;


    /**
     * Cria a nota de entrada
     * @param bean bean
     * @return NotaFornecedor
     */
    protected NotaFornecedor buildNotaEntrada(NotaEntradaSaidaListSepTransferencia bean) {
        NotaFornecedorGeneratorParameter parameter = createParameter(bean);
        NotaFornecedor notaFornecedor = geradorNotaFornecedorFacade.gerarNotaFornecedorAtravesNotaCliente(parameter);
        // Totals are overwritten after generation so that they equal the sum of the item values.
        atualizaValoresNotaFornecedor(notaFornecedor);
        return notaFornecedor;
    }

    /**
     * Sums every item's value in the note's own economic index, rounded to 4 decimals. The sum is
     * written as merchandise value and note value in that index and as the note total. Items of
     * 100.50 and 49.50 give 150.00 in all three places, with nothing else added.
     */
    private void atualizaValoresNotaFornecedor(NotaFornecedor notaFornecedor) {
        IndiceEconomico indiceEconomico = notaFornecedor.getIndiceEconomico();

        NotaFornecedorIdx notaFornecedorIdx = notaFornecedor.getNotaFornecedorIdx(indiceEconomico);
        Double valorTotalItens = 0D;
        for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
            valorTotalItens = DecimalUtil.somar(valorTotalItens, itemNotaFornecedor.getItemNotaIdx(indiceEconomico).getVlItem(), 4);
        }

        notaFornecedorIdx.setVlMercadorias(valorTotalItens);
        notaFornecedorIdx.setVlNota(valorTotalItens);
        notaFornecedor.setVlNota(valorTotalItens);
    }

    protected NotaFornecedorGeneratorParameter createParameter(NotaEntradaSaidaListSepTransferencia bean) {
        // Resolved first, so a missing or unknown CNPJ aborts before anything else is built.
        Pessoa pessoaFornecedor = getFornecedorByCpfCnpj(bean);

        NotaFornecedorGeneratorParameter parameter = new NotaFornecedorGeneratorParameter();
        parameter.setDtEntrada(bean.getNotaCliente().getDtEmissao());
        parameter.setUsuarioAntara(bean.getUsuarioAntara());
        parameter.setCondicaoPagamento(bean.getCondicaoPagamento());
        // The emitter is the person registered under the origin company's CNPJ, while the note
        // itself belongs to the bean's client company, the destination.
        parameter.setEmitente(pessoaFornecedor);
        parameter.setEmpresaNotaFornecedor(bean.getCliente());
        parameter.setEspecieNotaFiscal(bean.getEspecieNotaFiscal());
        parameter.setEventoFinanceiro(bean.getEventoFinanceiroFornecedor());
        parameter.setItemNaturezaProprio(bean.getItemNaturezaFornecedor());
        // Both the own and third-party item natures must be set, since their nature of operation
        // is read here.
        parameter.setNaturezaOperacaoProprio(bean.getItemNaturezaFornecedor().getNaturezaOperacao());
        parameter.setItemNaturezaTerceiro(bean.getItemNaturezaFornecedorTerceiro());
        parameter.setNaturezaOperacaoTerceiro(bean.getItemNaturezaFornecedorTerceiro().getNaturezaOperacao());
        parameter.setNotaCliente(bean.getNotaCliente());
        parameter.setTipoNota(bean.getTipoNota());
        parameter.setValidateSituacaoNota(Boolean.FALSE);
        // The date and NFe key come from the client note already stored on the bean.
        parameter.setNrChaveNFe(bean.getNotaCliente().getChaveNFe());

        return parameter;
    }

    /**
     * Cria a nota de saida
     * @param bean bean
     */
    protected void buildNotaSaida(NotaEntradaSaidaListSepTransferencia bean) {
        Integer cdEspecieNota   = bean.getEspecieNotaFiscal().getCdEspecieNotaFiscal();
        Integer cdEmpresa       = bean.getEmpresa().getCdEmpresa();

        NotaCliente notaCliente = new NotaCliente();
        Pessoa cliente = getClienteByCNPJ(bean);
        notaCliente.setIndiceEconomico(indiceEconomicoBO.get(bean.getEmpresa()));
        notaCliente.setEmpresa(bean.getEmpresa());
        notaCliente.setEventoFinanceiro(bean.getEventoFinanceiroCliente());
        notaCliente.setCondicaoPagamento(bean.getCondicaoPagamento());
        notaCliente.setTipoFrete(bean.getTipoFrete());

        // The series is looked up by species code and company code.
        notaCliente.setSerieNotaFiscal(serieNotaFiscalBO.getByCdEspecie(cdEspecieNota, cdEmpresa));
        notaCliente.setDtEmissao(bean.getDtRegistro());
        notaCliente.setPessoa(cliente);
        notaCliente.setEspecieNotaFiscal(bean.getEspecieNotaFiscal());

        notaCliente.setDmSituacao("0");
        notaCliente.setDmTipoMoeda(TipoIndiceEconomico.NACIONAL.getValue());
        notaCliente.setDmTipoNota(TipoNotaCliente.NOTA_CLIENTE.getValue());

        notaCliente.setDmAgrupaAlbara(SimNao.NAO.getValue());

        notaCliente.setQtPesoBruto(bean.getQtPesoBruto());
        notaCliente.setQtPesoLiquido(bean.getQtPesoLiquido());
        notaCliente.setQtVolumes(bean.getQtVolumes());
        notaCliente.setTxEspecie(bean.getTxEspecie());
        notaCliente.setUsuarioStamp(bean.getUsuarioStamp());

        notaCliente.setPessoaTransportadora(bean.getTransportador());

        // Items are filled before the indexes, and the note is attached to the bean only after
        // both. A failure in either step leaves the bean's previous note in place.
        itemNotaEntradaSaidaBuilder.updateItensNotaCliente(notaCliente, bean);
        indexadoresNotaEntradaSaidaBuilder.criaNotaClienteIdx(notaCliente, bean);
        bean.setNotaCliente(notaCliente);
    }

    /**
     * StringUtils.isEmpty also treats a null CNPJ as empty, so either case throws before the
     * lookup. A CNPJ with no matching person throws with the number in the message.
     */
    private Pessoa getClienteByCNPJ(NotaEntradaSaidaListSepTransferencia bean) {
        if (StringUtils.isEmpty(bean.getCliente().getNrCnpjCpf())) {
            throw new BusinessRuleException("Empresa Destino não possui cnpj");
        }
        Pessoa cliente = pessoaBO.getPessoaByCNPJ(bean.getCliente().getNrCnpjCpf());
        if (cliente == null) {
            throw new BusinessRuleException("Nao existe pessoa com Cnpj " + bean.getCliente().getNrCnpjCpf());
        }
        return cliente;
    }

    /**
     * Applies the same checks as getClienteByCNPJ to the origin company.
     */
    private Pessoa getFornecedorByCpfCnpj(NotaEntradaSaidaListSepTransferencia bean) {
        if (StringUtils.isEmpty(bean.getFornecedor().getNrCnpjCpf())) {
            throw new BusinessRuleException("Empresa Origem não possui cnpj");
        }
        Pessoa fornecedor = pessoaBO.getPessoaByCNPJ(bean.getFornecedor().getNrCnpjCpf());
        if (fornecedor == null) {
            throw new BusinessRuleException("Nao existe pessoa com Cnpj " + bean.getFornecedor().getNrCnpjCpf());
        }
        return fornecedor;
    }

}
