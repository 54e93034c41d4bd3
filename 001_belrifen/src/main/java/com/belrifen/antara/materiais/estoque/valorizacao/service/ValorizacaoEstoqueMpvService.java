/*
 * Computes month-end stock valuation movements from the highest unit sale price per product
 * ("MPV"). createMovimentos drives a fixed pipeline. It filters the month's customer invoice items
 * by the company's parameter characteristics and keeps the highest converted unit price per
 * product grouping. It then builds one MaiorPrecoVenda per product, raises each to any higher
 * value from earlier months, persists them, and adds copies of earlier records that have no
 * counterpart this month. The stored prices are attached to each product's stock balance rows and
 * turned into MovimentoEstoqueImportado entries whose unit value is the price scaled by the
 * product group's valuation percentage. The parameter characteristic list is threaded through
 * filtering, grouping and key building, so every step groups products the same way.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.valorizacao.ProdutoNaoValorizadoException;
import com.belrifen.antara.materiais.estoque.valorizacao.dao.ValorizacaoEstoqueMpvDAO;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.GrupamentoProdutoMaiorPrecoVenda;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoMaiorPrecoVenda;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoMaiorPrecoVendaKey;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoquecouro.bo.MaiorPrecoVendaBO;
import com.belrifen.antara.materiais.estoquecouro.domain.MaiorPrecoVenda;
import com.belrifen.antara.materiais.estoquecouro.domain.MetodoValorizacao;
import com.belrifen.antara.materiais.maiorprecovenda.dao.ParametroMaiorPrecoVendaDAO;
import com.belrifen.antara.materiais.maiorprecovenda.domain.MaiorPrecoVendaCaracteristica;
import com.belrifen.antara.materiais.maiorprecovenda.domain.ParametroMaiorPrecoVenda;
import com.belrifen.antara.materiais.maiorprecovenda.domain.ValorizacaoEstoqueMaiorPrecoVenda;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Supplies the MPV variant of the abstract stock valuation service by implementing
 * createMovimentos, getNmValorizacao and removeMovimentosMes.
 */
@AntaraService
public class ValorizacaoEstoqueMpvService extends AbstractValorizacaoEstoqueService {

    @Resource(name = "ProdutoBO")
    protected ProdutoBO produtoBO;

    /**
     * Resolves the owner of a balance row from its carrier code when movements are built.
     */
    @Resource(name = "PessoaBO")
    protected PessoaBO pessoaBO;

    /**
     * Deletes this month's price records, then saves the newly built records and the copies from
     * earlier months.
     */
    @Resource(name = "MaiorPrecoVendaBO")
    protected MaiorPrecoVendaBO maiorPrecoVendaBO;

    @Resource
    protected ParametroMaiorPrecoVendaDAO parametroMaiorPrecoVendaDAO;

    /**
     * Shared by the invoice price extractor and by the unit conversion of the final price, so both
     * steps use the same conversion factors.
     */
    @Resource
    protected FatorConversaoBO fatorConversaoBO;

    /**
     * Source of the invoice items, earlier months' records, balances and copies, all queried with
     * the run's dto.
     */
    @Resource
    protected ValorizacaoEstoqueMpvDAO valorizacaoEstoqueMpvDAO;

    @Override
    public List<MovimentoEstoqueImportado> createMovimentos(final GeracaoValorizacaoEstoqueDTO dto) {
        // Buscamos todos os produtos que estejam aderentes ao tipo de valorizacao
        List<Produto> produtos = buscaProdutos(dto);
        // Buscamos as caracteristicas do parametro
        List<Caracteristica> caracteristicas = buscaCaracteristicasParametro(dto.getEmpresa());
        // Buscamos todas as notas de saida vendidas para clientes no mês
        List<ItemNotaCliente> notasVendidas = valorizacaoEstoqueMpvDAO.buscaNotasVendidas(dto);
        // validamos notas clientes
        List<ItemNotaCliente> notasValidas = validaNotasClientes(notasVendidas, caracteristicas);
        // criamos os produtos valorizaveis com seus valores validos, validando as características.
        GrupamentoProdutoMaiorPrecoVenda grupamentoProdutoMaiorPrecoVenda = criaProdutosValorizadosComValores(notasValidas, caracteristicas, dto.getIndiceEconomico());
        // Criamos os maiores precos vendas
        List<MaiorPrecoVenda> maioresPrecosVenda = criaMaioresPrecosVenda(produtos, grupamentoProdutoMaiorPrecoVenda, dto);
        // Vamos excluir os maiores precos vendas validos para o periodo desse empresa
        maiorPrecoVendaBO.excluirMaioresPrecosVendaDoMes(dto);
        // Buscamos todos os meses anterior a esse para poder comparar e substituir se for maior
        Map<ProdutoMaiorPrecoVendaKey, MaiorPrecoVenda> mesesAnteriores = maioresPrecosVendasMesesAnteriores(dto, caracteristicas);
        // atualizamos os maiores precos vendas
        atualizaValoresMaiorPrecoVenda(maioresPrecosVenda, mesesAnteriores, caracteristicas);
        // salvamos os maiores precos vendas
        salvaMaiorPrecoVenda(maioresPrecosVenda);
        // hack para copiar maiores que não aconteceram no mes para esse
        maioresPrecosVenda.addAll(copiarMaioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual(dto));
        // buscamos todos os saldos
        Map<Produto, List<ValorizacaoEstoqueMaiorPrecoVenda>> saldos = valorizacaoEstoqueMpvDAO.buscaSaldoPorProduto(dto, produtos);
        // buscando as informações do saldo com o maior preço venda vinculado
        List<ValorizacaoEstoqueMaiorPrecoVenda> produtosComSaldo = buscaSaldosProdutos(maioresPrecosVenda, dto.getData(), saldos);
        // montando saldo para movimento de estoque desse mes
        List<MovimentoEstoqueImportado> movimentoEstoqueImportados = criaMovimentosEstoquesImportados(produtosComSaldo, dto);
        return movimentoEstoqueImportados;
    }

    /**
     * Raises each new price to the best earlier value found under the same product/characteristic
     * key, so when an earlier entry exists the stored price ends at least equal to it. Example:
     * this month 12.50 and earlier 15.00 gives 15.00. This month 0 (no sale, or no conversion
     * factor) and earlier 9.00 gives 9.00. This month 0 with no earlier entry stays 0.
     */
    private void atualizaValoresMaiorPrecoVenda(List<MaiorPrecoVenda> maioresPrecosVenda, Map<ProdutoMaiorPrecoVendaKey, MaiorPrecoVenda> mesesAnteriores, List<Caracteristica> caracteristicas) {
        for (MaiorPrecoVenda maiorPrecoVenda : maioresPrecosVenda) {
            // The lookup uses a key built from the product and the parameter characteristics,
            // matching how maioresPrecosVendasMesesAnteriores keyed the earlier records, so
            // products sharing a key share the same earlier price.
            ProdutoMaiorPrecoVendaKey key = ProdutoMaiorPrecoVendaKey.getInstance(maiorPrecoVenda.getProduto(), caracteristicas);
            MaiorPrecoVenda maiorAnterior = mesesAnteriores.get(key);
            // se o vlmpv for null ou zero nós colocamos o valor anterior se tiver
            if ((maiorPrecoVenda.getVlMpv() == null || maiorPrecoVenda.getVlMpv().doubleValue() == 0.0) && maiorAnterior != null) {
                maiorPrecoVenda.setVlMpv(maiorAnterior.getVlMpv());
            }

            // O preço de venda vinculado deve ser sempre o maior preço
            if (maiorPrecoVenda != null && maiorAnterior != null && (maiorPrecoVenda.getVlMpv() < maiorAnterior.getVlMpv())) {
                maiorPrecoVenda.setVlMpv(maiorAnterior.getVlMpv());
            }
            // A product with no price this month and no earlier entry is stored as 0.0 instead of
            // null.
            if (maiorPrecoVenda.getVlMpv() == null) {
                maiorPrecoVenda.setVlMpv(0.0);
            }
        }
    }

    /**
     * Builds one movement per balance row, all flagged as GERADO and MPV and tied to the run's
     * company, economic index and user.
     */
    private List<MovimentoEstoqueImportado> criaMovimentosEstoquesImportados(List<ValorizacaoEstoqueMaiorPrecoVenda> produtosComSaldo, GeracaoValorizacaoEstoqueDTO dto) {
        List<MovimentoEstoqueImportado> movimentoEstoqueImportados = new ArrayList<>();
        for (ValorizacaoEstoqueMaiorPrecoVenda valorizacao : produtosComSaldo) {
            // The percentage defaults to 0 when the group has no valuation method or the method
            // has no percentage, which makes both the unit value and the total 0.
            Double peValorizacao = 0.0;
            MetodoValorizacao metodoValorizacao = valorizacao.getProduto().getGrupoProduto().getMetodoValorizacao();
            if (metodoValorizacao != null) {
                peValorizacao = metodoValorizacao.getPeMetodoValorizacao() == null ? 0.0 : metodoValorizacao.getPeMetodoValorizacao().doubleValue();
            }
            MovimentoEstoqueImportado movimentoEstoqueImportado = new MovimentoEstoqueImportado();
            movimentoEstoqueImportado.setDmTipoRegistro(TipoRegistroMovimentoEstoque.GERADO);
            movimentoEstoqueImportado.setDtInventario(DateUtils.ultimoDiaMesLocalDate(dto.getData()));
            movimentoEstoqueImportado.setEmpresa(dto.getEmpresa());
            movimentoEstoqueImportado.setIndiceEconomico(dto.getIndiceEconomico());
            movimentoEstoqueImportado.setProduto(valorizacao.getProduto());
            // The owner is only set when the balance row carries a portador code; otherwise the
            // movement has no proprietor.
            if (valorizacao.getCdPortador() != null) {
                movimentoEstoqueImportado.setProprietario(pessoaBO.getPessoaByCd(valorizacao.getCdPortador()));
            }
            // The unit value is the price times the percentage as a fraction, and the fraction is
            // rounded to two decimals first. Example: a price of 20.00 at 80 percent gives 20.00 ×
            // 0.80 = 16.00. A percentage such as 12.5 gives 0.125, which loses its third decimal
            // before the multiplication.
            movimentoEstoqueImportado.setVlUnitario(DecimalUtil.multiplicar(valorizacao.getVlUnitario(), DecimalUtil.dividir(peValorizacao, 100, 2), 2));
            movimentoEstoqueImportado.setUsuarioStamp(dto.getUsuarioStamp());
            movimentoEstoqueImportado.setDmPropriedadePosse(buscaTipoPropriedate(valorizacao));
            movimentoEstoqueImportado.setDmTipoValorizacao(TipoValorizacao.MPV);
            movimentoEstoqueImportado.setItensNotasClientes(valorizacao.getItensNotasClientes());
            // Quantities must be filled before the total is computed because vlTotal reads
            // qtPrincipal; for example, qtPrincipal 3.00 at 16.00 gives 48.00.
            updateQuantidadesToMovimentoEstoqueImportado(valorizacao, movimentoEstoqueImportado);
            movimentoEstoqueImportado.setVlTotal(DecimalUtil.multiplicar(movimentoEstoqueImportado.getQtPrincipal(), movimentoEstoqueImportado.getVlUnitario(), 2));
            movimentoEstoqueImportados.add(movimentoEstoqueImportado);
        }
        return movimentoEstoqueImportados;
    }

    /**
     * Maps the balance row's internal/external and own/third-party flags to a possession type
     * through TipoPropriedadePosse.getFrom.
     */
    private TipoPropriedadePosse buscaTipoPropriedate(ValorizacaoEstoqueMaiorPrecoVenda valorizacao) {
        return TipoPropriedadePosse.getFrom(valorizacao.getInternoExterno(), valorizacao.getProprioTerceiro());
    }

    /**
     * Joins each price record to the balance rows of its product. It overwrites the rows' unit
     * value, units and linked invoice items in place, then collects the rows. Products with no
     * balance rows contribute nothing, so no movement is generated for them.
     */
    private List<ValorizacaoEstoqueMaiorPrecoVenda> buscaSaldosProdutos(List<MaiorPrecoVenda> maioresPrecosVenda, LocalDate data, Map<Produto, List<ValorizacaoEstoqueMaiorPrecoVenda>> saldos) {
        List<ValorizacaoEstoqueMaiorPrecoVenda> list = new ArrayList<>();
        for (MaiorPrecoVenda maiorPrecoVenda : maioresPrecosVenda) {
            Produto produto = maiorPrecoVenda.getProduto();
            List<ValorizacaoEstoqueMaiorPrecoVenda> saldo = saldos.get(produto);
            if (CollectionsUtil.isNotEmpty(saldo)) {
                for (ValorizacaoEstoqueMaiorPrecoVenda valorizacao : saldo) {
                    valorizacao.setProduto(produto);
                    valorizacao.setVlUnitario(maiorPrecoVenda.getVlMpv());
                    valorizacao.setUnidadeMedida(produto.getUnidadeMedida());
                    valorizacao.setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());
                    valorizacao.setItensNotasClientes(maiorPrecoVenda.getItensNotasClientes());
                }
                list.addAll(saldo);
            }
        }
        return list;
    }

    private void salvaMaiorPrecoVenda(List<MaiorPrecoVenda> maioresPrecosVenda) {
        maiorPrecoVendaBO.saveAll(maioresPrecosVenda);
    }

    /**
     * Builds one record per product in the selected groups, stamped with the run's month, year,
     * company and user. When the grouping throws ProdutoNaoValorizadoException for a product, the
     * product is only logged to standard output and left out, so it gets no price record here.
     */
    private List<MaiorPrecoVenda> criaMaioresPrecosVenda(List<Produto> produtos, GrupamentoProdutoMaiorPrecoVenda grupamentoProdutoMaiorPrecoVenda, GeracaoValorizacaoEstoqueDTO dto) {
        List<MaiorPrecoVenda> maiorPrecoVendas = new ArrayList<MaiorPrecoVenda>();
        for (Produto prod : produtos) {
            try {
                ProdutoMaiorPrecoVenda produtoMaiorPrecoVenda = grupamentoProdutoMaiorPrecoVenda.get(prod);
                MaiorPrecoVenda maiorPrecoVenda = new MaiorPrecoVenda();
                maiorPrecoVenda.setUsuarioStamp(dto.getUsuarioStamp());
                maiorPrecoVenda.setProduto(prod);
                maiorPrecoVenda.setArtigo(prod.getArtigo());
                maiorPrecoVenda.setUnidadeMedida(prod.getUnidadeMedidaValorizacao());
                maiorPrecoVenda.setNrMes(dto.getData().getMonthOfYear());
                maiorPrecoVenda.setNrAno(dto.getData().getYear());
                maiorPrecoVenda.setEmpresa(dto.getEmpresa());
                // When the grouped entry has no sale date, the run's date is used as the last MPV
                // date.
                maiorPrecoVenda.setDtUltimoMpv(produtoMaiorPrecoVenda.getDtUltimoMpv() == null ? dto.getData() : produtoMaiorPrecoVenda.getDtUltimoMpv());
                // Fills vlMpv converted into the valuation unit; see
                // setValorMaiorPrecoVendaConvertido for the zero case.
                setValorMaiorPrecoVendaConvertido(produtoMaiorPrecoVenda, maiorPrecoVenda);
                maiorPrecoVenda.setItensNotasClientes(produtoMaiorPrecoVenda.getItensNotasClientes());
                maiorPrecoVendas.add(maiorPrecoVenda);
            } catch (ProdutoNaoValorizadoException e) {
                System.out.println(e.getMessage() + " " + e.getProduto().getCdProduto());
            }
        }
        return maiorPrecoVendas;
    }

    /**
     * Collapses earlier months' records onto the product/characteristic key. For each key it keeps
     * the highest vlMpv and, on an equal value, the record with the later dtUltimoMpv. Example:
     * two products under one key at 10.00, dated in March and in May, keep the May record; a third
     * product at 12.00 would replace both.
     */
    private Map<ProdutoMaiorPrecoVendaKey, MaiorPrecoVenda> maioresPrecosVendasMesesAnteriores(GeracaoValorizacaoEstoqueDTO dto, List<Caracteristica> caracteristicas) {
        Map<Produto, MaiorPrecoVenda> mesesAnteriores = valorizacaoEstoqueMpvDAO.buscaMesesAnteriores(dto);
        Map<ProdutoMaiorPrecoVendaKey, MaiorPrecoVenda> maioresPrecosVendasMesesAnteriores = new HashMap<>();
        for (Map.Entry<Produto, MaiorPrecoVenda> entry : mesesAnteriores.entrySet()) {
            ProdutoMaiorPrecoVendaKey key = ProdutoMaiorPrecoVendaKey.getInstance(entry.getKey(), caracteristicas);
            if (!maioresPrecosVendasMesesAnteriores.containsKey(key)) {
                maioresPrecosVendasMesesAnteriores.put(key, entry.getValue());
            } else {
                MaiorPrecoVenda maiorPrecoVendaJaVinculado = maioresPrecosVendasMesesAnteriores.get(key);
                // A strictly greater value wins outright. An equal value falls through to the date
                // tie-break, and a lower value leaves the kept entry alone.
                if (entry.getValue().getVlMpv() > maiorPrecoVendaJaVinculado.getVlMpv()) {
                    maioresPrecosVendasMesesAnteriores.put(key, entry.getValue());
                } else if (entry.getValue().getVlMpv().equals(maiorPrecoVendaJaVinculado.getVlMpv()) && entry.getValue().getDtUltimoMpv().isAfter(maiorPrecoVendaJaVinculado.getDtUltimoMpv())) {
                    maioresPrecosVendasMesesAnteriores.put(key, entry.getValue());
                }

            }
        }
        return maioresPrecosVendasMesesAnteriores;
    }

    /**
     * Runs every valid invoice item through its product's entry in the grouping, which accumulates
     * the unit price and the items linked to it. Prices are extracted in the entry's unit of
     * measure and with the run's economic index. Items yielding no price are skipped, and items
     * whose product is not valued are logged and skipped.
     */
    private GrupamentoProdutoMaiorPrecoVenda criaProdutosValorizadosComValores(List<ItemNotaCliente> notasValidas, List<Caracteristica> caracteristicas, IndiceEconomico indiceEconomico) {
        GrupamentoProdutoMaiorPrecoVenda grupamentoProdutoMaiorPrecoVenda = new GrupamentoProdutoMaiorPrecoVenda(caracteristicas);
        ValorUnitarioNotaConvertidoExtractor valorUnitarioNotaConvertidoExtractor = new ValorUnitarioNotaConvertidoExtractor(fatorConversaoBO);
        for (ItemNotaCliente itemNotaCliente : notasValidas) {
            try {
                Produto produto = itemNotaCliente.getProduto();
                ProdutoMaiorPrecoVenda produtoMaiorPrecoVenda = grupamentoProdutoMaiorPrecoVenda.get(produto);
                Double vlUnitario = valorUnitarioNotaConvertidoExtractor.extrairValorUnitario(itemNotaCliente, indiceEconomico, produtoMaiorPrecoVenda.getUnidadeMedida());
                if (vlUnitario != null) {
                    // The entry receives the value together with the invoice emission date, and
                    // the returned comparison decides how the item is linked to the entry.
                    MaiorMenorIgual resultadoAtualizacao = produtoMaiorPrecoVenda.atualizaValorUnitario(vlUnitario, itemNotaCliente.getNotaCliente().getDtEmissao());
                    vincularItensNotasFiscais(itemNotaCliente, produtoMaiorPrecoVenda, resultadoAtualizacao);
                }
            } catch (ProdutoNaoValorizadoException e) {
                System.out.println(e.getMessage() + " " + e.getProduto().getCdProduto());
            }
        }
        return grupamentoProdutoMaiorPrecoVenda;
    }

    /**
     * Items whose result is MENOR_QUE are ignored. MAIOR_QUE sets the flag that clears the
     * previously linked items before adding the new one. Any other result, IGUAL or null included,
     * appends the item to the existing ones.
     */
    protected void vincularItensNotasFiscais(ItemNotaCliente itemNotaCliente, ProdutoMaiorPrecoVenda produtoMaiorPrecoVenda, MaiorMenorIgual resultadoAtualizacao) {
        if (MaiorMenorIgual.MENOR_QUE != resultadoAtualizacao) {
            boolean excluirItensExistentes = MaiorMenorIgual.MAIOR_QUE == resultadoAtualizacao;
            produtoMaiorPrecoVenda.addItemNotaCliente(itemNotaCliente, excluirItensExistentes);
        }
    }

    /**
     * Keeps the invoice items whose product detail characteristics include every parameter
     * characteristic; with no parameter characteristics, every item is kept. Example: parameter
     * [A, B] keeps a product with details [A, B, C] and drops one with only [A]. Matching relies
     * on Caracteristica equality through containsAll.
     */
    private List<ItemNotaCliente> validaNotasClientes(List<ItemNotaCliente> notasVendidas, List<Caracteristica> caracteristicas) {
        List<ItemNotaCliente> itenNotasValidas = new ArrayList<>();
        for (ItemNotaCliente itemNotaCliente : notasVendidas) {
            List<Caracteristica> caracteristicasItens = new ArrayList<>();
            Produto produtoNota = itemNotaCliente.getProduto();
            for (ProdutoDetalhe produtoDetalhe : produtoNota.getProdutosDetalhes()) {
                caracteristicasItens.add(produtoDetalhe.getCaracteristica());
            }
            if (CollectionsUtil.isNotEmpty(caracteristicas)) {
                if (caracteristicasItens.containsAll(caracteristicas)) {
                    itenNotasValidas.add(itemNotaCliente);
                }
            } else {
                itenNotasValidas.add(itemNotaCliente);
            }
        }
        return itenNotasValidas;
    }

    private ParametroMaiorPrecoVenda carregaParametro(Empresa empresa) {
        return parametroMaiorPrecoVendaDAO.load(empresa);
    }

    /**
     * Returns null instead of an empty list when the company's parameter has no characteristic
     * details, and that null is passed on to the filter, the grouping and the key builder. A
     * parameter must exist for the company, since the loaded object is dereferenced without a
     * check.
     */
    private List<Caracteristica> buscaCaracteristicasParametro(Empresa empresa) {
        ParametroMaiorPrecoVenda parametroMaiorPrecoVenda = carregaParametro(empresa);
        List<Caracteristica> caracteristicas = null;
        List<MaiorPrecoVendaCaracteristica> detalhesCaracteristicas = parametroMaiorPrecoVenda.getDetalhesCaracteristicas();

        if (CollectionsUtil.isNotEmpty(detalhesCaracteristicas)) {
            caracteristicas = new ArrayList<Caracteristica>();
            for (MaiorPrecoVendaCaracteristica maiorPrecoVendaCaracteristica : detalhesCaracteristicas) {
                caracteristicas.add(maiorPrecoVendaCaracteristica.getCaracteristica());
            }
        }
        return caracteristicas;
    }

    /**
     * Products come from the product groups selected in the dto, not from the invoices, so price
     * records are driven by the groups' products rather than by what was sold.
     */
    private List<Produto> buscaProdutos(GeracaoValorizacaoEstoqueDTO dto) {
        return produtoBO.buscaProdutosMaiorPrecoVenda(dto.getCdsGruposProdutos());
    }

    @Override
    protected String getNmValorizacao() {
        return "MPV";
    }

    @Override
    protected void removeMovimentosMes(GeracaoValorizacaoEstoqueDTO dto) {
        valorizacaoEstoqueMpvDAO.removeMovimentosMes(dto);
    }

    /**
     * Copiar os registros de maiores preços venda mês anterior que não ocorreram no mês atual. Este procedimento tem por objetivo copiar o
     * Maior Preço Venda isolado em algum mês anterior que não esteja vinculado a nenhum outro registro só porque naquele determinado mês não
     * houve venda do Artigo. Caso tenha ocorrido na sequência, então não há necessidade de copiar, apenas é feito o procedimento normal.
     */
    protected List<MaiorPrecoVenda> copiarMaioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual(GeracaoValorizacaoEstoqueDTO dto) {
        // The copies are persisted here, separately from the month's own records saved earlier in
        // createMovimentos, and then returned so the caller can add them to its list.
        List<MaiorPrecoVenda> maioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual = getMaioresPrecosVendaMesAnteriorNaoExistentesNoMesAtualempresa(dto);

        maiorPrecoVendaBO.saveAll(maioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual);

        return maioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual;
    }

    // Clona os maiores preços venda de meses anteriores ausentes no mês atual, vinculando-os ao ano/mês do dto
    protected List<MaiorPrecoVenda> getMaioresPrecosVendaMesAnteriorNaoExistentesNoMesAtualempresa(GeracaoValorizacaoEstoqueDTO dto) {
        int nrAno = dto.getData().getYear();
        int nrMes = dto.getData().getMonthOfYear();

        List<MaiorPrecoVenda> result = new ArrayList<>();

        List<MaiorPrecoVenda> maioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual = valorizacaoEstoqueMpvDAO
                .buscaMaioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual(dto);

        if (CollectionsUtil.isNotEmpty(maioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual)) {
            for (MaiorPrecoVenda maiorPrecoVenda : maioresPrecosVendaMesAnteriorNaoExistentesNoMesAtual) {
                // Only the id, user stamp, year and month are reset on the clone; clearing the id
                // keeps the clone from carrying the source row's identity when it is saved.
                MaiorPrecoVenda novoMaiorPrecoVenda = BeanUtils.cloneBean(maiorPrecoVenda);

                novoMaiorPrecoVenda.setIdMaiorPrecoVenda(null);
                novoMaiorPrecoVenda.setUsuarioStamp(dto.getUsuarioStamp());
                novoMaiorPrecoVenda.setNrAno(nrAno);
                novoMaiorPrecoVenda.setNrMes(nrMes);

                result.add(novoMaiorPrecoVenda);
            }
        }

        return result;
    }

    /**
     * Converts the grouped price from the invoice item's unit to the product's valuation unit.
     * When the units are equal, or the invoice unit is null, the price is kept as is. When they
     * differ and no conversion factor exists, the price becomes 0, which
     * atualizaValoresMaiorPrecoVenda later replaces with an earlier month's value if one exists.
     */
    protected void setValorMaiorPrecoVendaConvertido(ProdutoMaiorPrecoVenda produtoMaiorPrecoVenda, MaiorPrecoVenda maiorPrecoVenda) {

        UnidadeMedida unidadeMedidaItemNotaFiscal = produtoMaiorPrecoVenda.getUnidadeMedida();

        UnidadeMedida unidadeMedidaMPV = maiorPrecoVenda.getProduto().getUnidadeMedidaValorizacao();

        Double valor = produtoMaiorPrecoVenda.getVlUnitario();

        if (unidadeMedidaItemNotaFiscal != null && !unidadeMedidaItemNotaFiscal.equals(unidadeMedidaMPV)) {

            if (fatorConversaoBO.existeFatorConversao(unidadeMedidaItemNotaFiscal, unidadeMedidaMPV)) {

                valor = fatorConversaoBO.converteValorUnitario(unidadeMedidaItemNotaFiscal, unidadeMedidaMPV, valor);
            } else {

                valor = 0d;
            }
        }

        maiorPrecoVenda.setVlMpv(valor);
        maiorPrecoVenda.setUnidadeMedida(unidadeMedidaMPV);
    }

    /**
     * Orients the quantities to the group's stock control unit. For PRINCIPAL the principal
     * quantity and unit stay first; otherwise principal and managerial are swapped. Example: a
     * group controlled in the managerial unit with quantidade 100 and quantidadeGer 50 yields
     * qtPrincipal 50 in the managerial unit and qtGerencial 100, so the total is priced on 50.
     * Both quantities are rounded to two decimals.
     */
    protected void updateQuantidadesToMovimentoEstoqueImportado(ValorizacaoEstoqueMaiorPrecoVenda valorizacao, MovimentoEstoqueImportado movimentoEstoqueImportado) {
        Produto produto = valorizacao.getProduto();
        if (PrincipalGerencial.PRINCIPAL == produto.getGrupoProduto().getDmUnidadeControleEstoque()) {
            movimentoEstoqueImportado.setQtPrincipal(DecimalUtil.arredondar(valorizacao.getQuantidade(), 2));
            movimentoEstoqueImportado.setQtGerencial(DecimalUtil.arredondar(valorizacao.getQuantidadeGer(), 2));
            movimentoEstoqueImportado.setUnidadeMedida(valorizacao.getUnidadeMedida());
            movimentoEstoqueImportado.setUnidadeMedidaGer(valorizacao.getUnidadeMedidaGer());
        } else {
            movimentoEstoqueImportado.setQtPrincipal(DecimalUtil.arredondar(valorizacao.getQuantidadeGer(), 2));
            movimentoEstoqueImportado.setQtGerencial(DecimalUtil.arredondar(valorizacao.getQuantidade(), 2));
            movimentoEstoqueImportado.setUnidadeMedida(valorizacao.getUnidadeMedidaGer());
            movimentoEstoqueImportado.setUnidadeMedidaGer(valorizacao.getUnidadeMedida());
        }
    }
}
