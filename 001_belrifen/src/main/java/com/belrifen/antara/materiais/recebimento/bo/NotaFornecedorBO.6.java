package com.belrifen.antara.materiais.recebimento.bo;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.ContatoPessoa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.TelefonePessoa;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFiscalFornecedorCliente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.LiberacaoNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.LiberacaoNotaFornecedorFilter;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.compartilhado.LookupContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class NotaFornecedorBO extends BOTemplate {

    @Resource
    private ParametroIndexadorBO      parametroIndexadorBO;
    @Resource
    private IndiceEconomicoBO         indiceEconomicoBO;

    /**
     * "Lupa" da tabela de itens da nota de fornecedor.
     * Retorna os itens das notas de fornecedor abertas ou liberadas cujo
     * "nrNotaFiscalFornecedor" seja igual ao parametro "nrNotaFornecedor".
     *
     * @param context - Instancia da classe "LookupContext".
     *                  Nesta classe temos os seguintes parametros:
     * - "filter"        - Filtro parcial sobre o "sqItemNotaFornecedor".
     * - "identifier"    - Representa o "sqItemNotaFornecedor".
     *
     * @return List<ItemNotaFornecedor> - Retorna o conjunto de Itens da Nota de Fornecedor.
     * @throws AntaraException
     */
    public List<ItemNotaFornecedor> lookupItemNotaFornecedorQuery(LookupContext context) throws AntaraException {
        StringBuffer hql = new StringBuffer();

        hql.append("select itnfIdx ");
        hql.append("from ItemNotaFornecedorIdx as itnfIdx ");
        hql.append("inner join fetch itnfIdx.itemNotaFornecedor as itnf ");
        hql.append("inner join fetch itnfIdx.parametroIndexador as pain ");
        hql.append("inner join fetch pain.indiceEconomico as inec ");
        hql.append("inner join fetch itnf.notaFornecedor as nofo ");
        hql.append("inner join fetch itnf.produto as prod ");
        // Only notas in situacao '0' or '1' are searched, and the nota number parameter must
        // already be present in the context.
        hql.append("where nofo.nrNotaFiscalFornecedor = :nrNotaFornecedor ");
        hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");

        // An exact identifier takes precedence; the partial filter is used only when no identifier
        // is given.
        if (context.getIdentifier() != null) {
            hql.append("and itnf.sqItemNotaFornecedor = :id ");
        } else if (context.getFilter() != null) {
            hql.append("and itnf.sqItemNotaFornecedor like :filter ");
        }

        hql.append("order by nofo.nrNotaFiscalFornecedor, itnf.sqItemNotaFornecedor");

        List<ItemNotaFornecedorIdx> list = dao.lookupQuery(hql.toString(), context);

        // The query returns one row per item indexador, so an item with several indexadores
        // appears once per row; the list is not deduplicated.
        List<ItemNotaFornecedor> itensNotas = new ArrayList<ItemNotaFornecedor>();
        for (ItemNotaFornecedorIdx itemNotaIdx : list) {
            itensNotas.add(itemNotaIdx.getItemNotaFornecedor());
        }

        // Associations are loaded here so the items can still be read after the session that
        // loaded them is gone.
        for (ItemNotaFornecedor itemNotaFornecedor : itensNotas) {
            dao.initialize(itemNotaFornecedor.getNotaFornecedor());
            dao.initialize(itemNotaFornecedor.getProduto());
            for (ItemNotaFornecedorIdx indexadorItem : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
                dao.initialize(indexadorItem.getParametroIndexador().getIndiceEconomico());
            }
        }

        return itensNotas;
    }

    /**
     * Cria os indexadores da nota usando o indice economico da empresa.
     */
    public List<NotaFornecedorIdx> criaIndexadores(Empresa empresa, LocalDate dtRecebimento) throws AntaraException {

        IndiceEconomico indice = indiceEconomicoBO.get(empresa);
        return criaIndexadores(empresa, indice, dtRecebimento);
    }

    /**
     * Cria um indexador da nota para cada parametro indexador da empresa. O indice da
     * empresa vale 1; os demais recebem o valor do indice na data de recebimento.
     */
    public List<NotaFornecedorIdx> criaIndexadores(Empresa empresa, IndiceEconomico indiceEmpresa, LocalDate dtRecebimento)
            throws AntaraException {

        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);

        // Returns null, not an empty list, when the company has no parametros list, so callers
        // must check for null.
        List<NotaFornecedorIdx> result = null;
        if (list != null) {
            result = new ArrayList<>();
            for (ParametroIndexador pain : list) {
                NotaFornecedorIdx notaIndexador = new NotaFornecedorIdx();
                notaIndexador.setaValoresPadroes();
                notaIndexador.setParametroIndexador(pain);
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtRecebimento);
                id.setIndiceEconomico(notaIndexador.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);
                // The company's own indice is fixed at 1 and is never looked up; every other
                // indice reads the value stored for the receipt date. For example, with two
                // parametros, one on the company indice and one on another indice valued 5.2 on
                // that date, the list gets 1.0 and 5.2.
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    // Assumes a value exists for this indice on dtRecebimento; if the lookup
                    // returns null the call fails here.
                    vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
                }
                notaIndexador.setVlIndEconomico(vlIndEconomico);
                result.add(notaIndexador);
            }
        }

        return result;
    }

    /**
     * Cria um indexador de item de nota para cada parametro indexador da empresa. O indice
     * da empresa vale 1; os demais recebem o valor do indice na data de recebimento.
     */
    public List<ItemNotaFornecedorIdx> criaItemIndexadores(Empresa empresa, LocalDate dtRecebimento) throws AntaraException {

        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);

        List<ItemNotaFornecedorIdx> result = null;
        if (list != null) {
            result = new ArrayList<>();

            // Looked up once before the loop, since it is the same for every parametro.
            IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

            for (ParametroIndexador pain : list) {
                ItemNotaFornecedorIdx itemIndexador = new ItemNotaFornecedorIdx();
                itemIndexador.setaValoresPadroes();
                itemIndexador.setParametroIndexador(pain);
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtRecebimento);
                id.setIndiceEconomico(itemIndexador.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1);
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
                }
                itemIndexador.setVlIndEconomico(vlIndEconomico);
                result.add(itemIndexador);
            }
        }

        return result;
    }

    /**
     * Pesquisa as notas de fornecedor para a tela de liberacao conforme o filtro.
     *
     * @param filter
     * @return List<LiberacaoNotaFornecedor>
     * @throws AntaraException
     */
    public List<LiberacaoNotaFornecedor> pesquisaLiberacaoNotaFornecedor(LiberacaoNotaFornecedorFilter filter) throws AntaraException {

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        // Distinct guards against duplicates from the left joins; each alias must match a property
        // of LiberacaoNotaFornecedor, since namedQuery maps the columns by these names.
        hql.append("select distinct nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append("      ,emit.nmFantasia as nmFantasia ");
        hql.append("      ,inec as indiceEconomico ");
        hql.append("      ,nofo.dtEmissao as dtEmissao ");
        hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
        hql.append("      ,nofo.vlNota as vlNota ");
        hql.append("      ,nofi.vlNota as vlNotaIdx ");
        hql.append("      ,tino.dmTipoNota as dmTipoNota ");
        hql.append("      ,tino.dmImprime as dmImprime ");
        hql.append("      ,nofo.dmSituacao as dmSituacao ");
        hql.append("      ,nofo.dmNotaLiberada as dmNotaLiberada ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join nofo.tipoNota as tino ");
        hql.append("inner join nofo.emitente as emit ");
        hql.append("inner join nofo.empresa as empr ");
        hql.append("left  join nofo.indiceEconomico as inec ");
        hql.append("left  join nofo.notasFornecedoresIdx as nofi ");
        hql.append("left  join nofo.especieNotaFiscal as espe ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getCdEmpresa());

        hql.append("  and nofo.dmNotaLiberada = :dmNotaLiberada ");
        parameters.put("dmNotaLiberada", filter.getDmNotaLiberada());

        // Keeps one row per nota: a nota with no indexadores still appears through the left join,
        // otherwise only the indexador whose indice equals the nota's own indice is kept, so
        // vlNotaIdx is the value in the nota's indice. Dropping this multiplies rows by the number
        // of indexadores.
        hql.append("and (nofi is null or nofi.idNotaFornecedorIdx = (select nofi1.idNotaFornecedorIdx  ");
        hql.append("	                                               from NotaFornecedorIdx as nofi1  ");
        hql.append("	                                               inner join nofi1.notaFornecedor as nofo1 ");
        hql.append("	                                               inner join nofi1.parametroIndexador as pain1 ");
        hql.append("	                                               inner join pain1.indiceEconomico as inec1 ");
        hql.append("	                                               inner join nofo1.indiceEconomico as inec2 ");
        hql.append("	                                               where nofo1.idNotaFornecedor = nofo.idNotaFornecedor ");
        hql.append("	                                                 and inec1.idIndiceEconomico = inec2.idIndiceEconomico )) ");

        // Released notas also admit situacao '9', which pending notas never do; any other value of
        // dmNotaLiberada takes the wider branch.
        if ("N".equals(filter.getDmNotaLiberada())) {
            hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        } else {
            hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1' or nofo.dmSituacao = '9') ");
        }

        if (filter.getNrNotaFiscalFornecedor() != null){
            hql.append("and nofo.nrNotaFiscalFornecedor = :nrNotaFiscal ");
            parameters.put("nrNotaFiscal", filter.getNrNotaFiscalFornecedor());
        }

        if (filter.getNrSerieFornecedor() != null){
            hql.append("and nofo.nrSerieFornecedor = :nrSerie ");
            parameters.put("nrSerie", filter.getNrSerieFornecedor());
        }

        if (filter.getCdPessoa() != null){
            hql.append("and emit.cdPessoa = :cdEmitente ");
            parameters.put("cdEmitente", filter.getCdPessoa());
        }

        // Both ends of a date range are required; with only one of them the period is ignored
        // rather than treated as open-ended.
        if ((filter.getDtEmissaoInicial() != null) && (filter.getDtEmissaoFinal() != null)){
            hql.append("and nofo.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
            parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
            parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
        }

        if ((filter.getDtRecebimentoInicial() != null) && (filter.getDtRecebimentoFinal() != null)){
            hql.append("and nofo.dtRecebimento between :dtRecebimentoInicial and :dtRecebimentoFinal ");
            parameters.put("dtRecebimentoInicial", filter.getDtRecebimentoInicial());
            parameters.put("dtRecebimentoFinal", filter.getDtRecebimentoFinal());
        }

        if (filter.getVlNota() != null){
            hql.append("and nofo.vlNota = :vlNota ");
            parameters.put("vlNota", filter.getVlNota());
        }

        // The range text is parsed into an OR of idTipoNota conditions and appended as HQL, not as
        // a bound parameter; an empty or null string adds no condition.
        if (StringUtils.isNotEmpty(filter.getIdsTipoNota())){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tino.idTipoNota", filter.getIdsTipoNota(), true, HQLRangeParser.Operator.OR);
            hql.append(" and " + parser.hql());
        }

        if (filter.getDmTipoNota() != null){
            hql.append("and tino.dmTipoNota = :dmTipoNota ");
            parameters.put("dmTipoNota", filter.getDmTipoNota());
        }

        // Electronic models are listed only when the tipo de nota does not print; notas without
        // especie or with any other model always pass. The list comes from
        // ModeloDocumento.getListaNFes, so the same named parameter is bound once and used twice.
        hql.append(" and ( (espe is null or espe.modeloDocumento not in ( :modelosNFes )) or ");
        hql.append(" (espe.modeloDocumento in ( :modelosNFes ) and tino.dmImprime = 'N') ) ");

        parameters.put("modelosNFes", ModeloDocumento.getListaNFes());

        hql.append("order by nofo.nrNotaFiscalFornecedor");

        return dao.namedQuery(LiberacaoNotaFornecedor.class, hql.toString(), parameters);
    }

    /*
     * Carrega as notas ainda nao liberadas com os ids informados, inicializando as
     * associacoes usadas na impressao da liberacao.
     */
    public List<NotaFornecedor> pesquisaNotasImpressaoLiberacao(Set<Integer> setIdNotaFornecedor) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select nofo ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join fetch nofo.tipoNota as tino ");
        hql.append("inner join fetch nofo.emitente as emit ");
        hql.append("left  join fetch nofo.indiceEconomico as inec ");
        hql.append("where nofo.dmNotaLiberada = 'N' ");

        // The id set is copied to a list because hugeInHQL takes a List; it appends the id
        // condition to the query and binds its parameters.
        HQLUtil.hugeInHQL(new ArrayList<Integer>(setIdNotaFornecedor), "nofo.idNotaFornecedor", hql, parameters);

        List<NotaFornecedor> listNotasFornecedores = dao.namedQuery(hql.toString(), parameters);
        for (NotaFornecedor nota : listNotasFornecedores) {
            dao.initialize(nota.getTipoNota());
            dao.initialize(nota.getEmitente());
            dao.initialize(nota.getIndiceEconomico());

            // Both sides of the rateio relation are loaded: the nota this one is apportioned from
            // and the notas apportioned from it.
            dao.initialize(nota.getNotaFornecedorRateio());
            dao.initialize(nota.getNotasFornecedoresRateios());

            if (nota.getNotasFornecedoresRateios() != null) {
                for (NotaFornecedor notaRateio : nota.getNotasFornecedoresRateios()) {
                    dao.initialize(notaRateio.getEmitente());
                    for (NotaFornecedorIdx idx : notaRateio.getNotasFornecedoresIdx()) {
                        dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
                    }
                }
            }

            // Each linked pedido is loaded with all its items, not only the one received, so the
            // printout can show the whole pedido.
            for (ItemNotaFornecedor itemNota : nota.getItensNotasFornecedores()) {

                if (itemNota.getItemNatureza() != null) {
                    dao.initialize(itemNota.getItemNatureza().getNaturezaOperacao());
                }
                if (itemNota.getMovtosPedidosCompras() != null) {
                    dao.initialize(itemNota.getMovtosPedidosCompras());
                    for (MovtoPedidoCompra movtoPedido : itemNota.getMovtosPedidosCompras()) {
                        dao.initialize(movtoPedido);
                        dao.initialize(movtoPedido.getItemPedidoCompra());
                        dao.initialize(movtoPedido.getItemPedidoCompra().getEntregasPedidosCompras());
                        PedidoCompra pedido = movtoPedido.getItemPedidoCompra().getPedidoCompra();
                        dao.initialize(pedido.getItensPedidosCompras());
                        for (ItemPedidoCompra itemPedido : pedido.getItensPedidosCompras()) {
                            dao.initialize(itemPedido);
                        }
                    }
                }
            }

            if (nota.getDivergenciasNotasFornecedores() != null) {
                for (DivergenciaNotaFornecedor divergenciaNotaFornecedor : nota.getDivergenciasNotasFornecedores()) {
                    dao.initialize(divergenciaNotaFornecedor.getDivergencia());
                }
            }

            for (NotaFornecedorIdx indexador : nota.getNotasFornecedoresIdx()) {
                dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
            }
        }

        return listNotasFornecedores;
    }

    /**
     * Retorna os dados completos da nota do fornecedor a partir do "idNotaFornecedor" passado.
     * @param idNotaFornecedor
     * @return NotaFornecedor
     * @throws AntaraException
     */
    public NotaFornecedor getNotaImpressao(Integer idNotaFornecedor) throws AntaraException {
        // load is used here, so every association read below must be loaded before the session
        // closes or the report will fail outside it.
        NotaFornecedor nota = dao.load(NotaFornecedor.class, idNotaFornecedor);

        dao.initialize(nota.getEmpresa());

        // Emitente, empresa and pessoa are expected to have a cidade with a unidade federativa; a
        // missing link throws here.
        dao.initialize(nota.getEmitente().getCidade().getUnidadeFederativa());

        dao.initialize(nota.getEmpresa().getCidade().getUnidadeFederativa());
        dao.initialize(nota.getEmpresa().getCidade().getUnidadeFederativa().getPais());

        dao.initialize(nota.getTipoNota());
        dao.initialize(nota.getCondicaoPagamento());
        dao.initialize(nota.getEspecieNotaFiscal());
        dao.initialize(nota.getTipoFrete());
        dao.initialize(nota.getPessoa().getTelefonesPessoas());
        dao.initialize(nota.getPessoa().getCidade().getUnidadeFederativa().getPais());
        dao.initialize(nota.getNotasFornecedoresRateios());
        // The entry nota is optional; its items are loaded only when it exists.
        if (nota.getNotaFiscalEntrada() != null) {
            dao.initialize(nota.getNotaFiscalEntrada().getItensNotasFiscaisEntrada());
        }

        // Inicializa cada telefone da pessoa, quando houver
        if (nota.getPessoa().getTelefonesPessoas() != null) {
            if (nota.getPessoa().getTelefonesPessoas().size() > 0) {
                for (TelefonePessoa tepe : nota.getPessoa().getTelefonesPessoas()) {
                    dao.initialize(tepe);
                }
            }
        }

        // Loads the collection itself even when the loop above found no phones.
        dao.initialize(nota.getPessoa().getTelefonesPessoas());

        // Inicializa cada contato da pessoa, quando houver
        if (nota.getPessoa().getContatosPessoas() != null) {
            if (nota.getPessoa().getContatosPessoas().size() > 0) {
                for (ContatoPessoa cope : nota.getPessoa().getContatosPessoas()) {
                    dao.initialize(cope);
                }
            }
        }

        if (nota.getTransportador() != null) {
            dao.initialize(nota.getTransportador().getCidade());
        }
        dao.initialize(nota.getUnidadeFederativa());

        // Every parcela of every title is loaded with the indices of its indexadores.
        for (TituloNotaFornecedor titulo : nota.getTitulosNotasFornecedores()) {
            for (TituloParcelaPagar parcela : titulo.getTituloPagar().getTitulosParcelasPagar()) {
                dao.initialize(parcela);
                for (TituloParcelaPagarIdx idx : parcela.getTitulosParcelasPagarIdx()) {
                    dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
                }
            }
        }

        // Collects only the first origem found over the items; later items with a different origem
        // do not have their pre-lancamentos loaded.
        OrigemPreLancamento origemPreLancamento = null;
        for (NotaFornecedorIdx indexador : nota.getNotasFornecedoresIdx()) {
            dao.initialize(indexador.getParametroIndexador().getIndiceEconomico());
        }
        for (DivergenciaNotaFornecedor div : nota.getDivergenciasNotasFornecedores()) {
            dao.initialize(div.getDivergencia());
        }

        for (ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {

            // Somente a primeira origem de pre-lancamento encontrada e inicializada
            if (origemPreLancamento == null && item.getOrigemPreLancamento() != null) {
                origemPreLancamento = item.getOrigemPreLancamento();

                for (PreLancamentoContabil prlc : origemPreLancamento.getPreLancamentosContabeis()) {
                    dao.initialize(prlc);
                }
            }
            for (EstoqueItemNotaFornecedor estoqueItem : item.getEstoquesItensNotasFornecedores()) {
                dao.initialize(estoqueItem.getOperacaoEstoque());
                dao.initialize(estoqueItem.getProduto());
                if (estoqueItem.getLocalizacaoDestino() != null) {
                    dao.initialize(estoqueItem.getLocalizacaoDestino().getEmpresa());
                }
                if (estoqueItem.getLocalizacaoOrigem() != null) {
                    dao.initialize(estoqueItem.getLocalizacaoOrigem().getEmpresa());
                }
                // The product is loaded twice in this loop; the second call repeats the one above.
                dao.initialize(estoqueItem.getIndexadores());
                dao.initialize(estoqueItem.getProduto());
            }

            if (item.getClassificacaoFiscal() != null) {
                dao.initialize(item.getClassificacaoFiscal());
            }

            if (item.getProduto() != null) {
                dao.initialize(item.getProduto().getClassificacaoFiscal());
                initializeProdutoDetalhe(item.getProduto());
            }
            if (item.getItemNaturezaOperacao() != null) {
                dao.initialize(item.getItemNaturezaOperacao().getTributacao());
                dao.initialize(item.getItemNaturezaOperacao().getNaturezaOperacao());
            }

            if (item.getUnidadeMedida() != null) {
                dao.initialize(item.getUnidadeMedida());
            }

            for (ItemNotaFornecedorIdx indexadorItem : item.getItensNotasFornecedoresIdx()) {
                dao.initialize(indexadorItem.getParametroIndexador().getIndiceEconomico());
            }

            // Each item linked to a customer nota loads that nota's production order details:
            // classe, tamanho, estado de pele, subtipo, tipo de pelo and the ordem itself.
            for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : item.getItensNotasFiscasFornecedoresClientes()) {
                for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes()) {
                    initializeDetalhe(itemNotaOrdemProducao.getClasse());
                    initializeDetalhe(itemNotaOrdemProducao.getTamanho());
                    initializeDetalhe(itemNotaOrdemProducao.getEstadoPele());
                    initializeDetalhe(itemNotaOrdemProducao.getSubTipo());
                    initializeDetalhe(itemNotaOrdemProducao.getTipoPelo());
                    initializeOrdemProducao(itemNotaOrdemProducao.getOrdemProducao());
                }
            }

        }

        return nota;
    }

}
