/*
 * Looks up supplier invoices (NotaFornecedor) through HQL for several screens: stock leather
 * counting, transport document billing, returns linked to a customer invoice, and lookups by
 * number or by NF-e access key. Each method builds its query text step by step and collects values
 * in a list of positional parameters or in a map of named ones. The order of values must match the
 * order of placeholders in the text. Every query runs through the injected DaoManager, the only
 * state shared by the methods.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoquecouro.domain.ContagemCouroEstoqueFilter;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.BeanRangeUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class NotaFornecedorDAO {

    @Resource
    private DaoManager dao;

    /**
     * Company is mandatory, plus at least one of period, suppliers, products or invoice numbers.
     * The fetch joins load supplier, items and products together with each invoice. The plain
     * joins to loteExpediente only keep invoices with at least one item tied to a lot and do not
     * load the lots. Distinct collapses the repeated invoice rows that these joins produce.
     */
    public List<NotaFornecedor> getNotasFornecedoresComItensContendoLotesExpedientes(ContagemCouroEstoqueFilter filter) {
        if (!filter.hasEmpresa()) {
            throw new BusinessRuntimeException("Empresa deve ser informada");
        }
        // Company alone is not accepted, so a search never covers every invoice of a company.
        if (!filter.hasPeriodo()
                && !filter.hasCdFornecedores()
                && !filter.hasCdProdutos()
                && !filter.hasNrNotasFornecedores()) {
            throw new BusinessRuntimeException("Algum filtro deve ser informado");
        }
        List<Object> params = new ArrayList<>();

        StringBuilder hql = new StringBuilder();
        hql.append(" select distinct nota ");
        hql.append(" from NotaFornecedor as nota ");
        hql.append(" inner join fetch nota.emitente as fornecedor ");
        hql.append(" inner join fetch nota.itensNotasFornecedores as item ");
        hql.append(" inner join fetch item.produto as produto ");
        hql.append(" inner join item.lotesExpedientesItensNotasFornecedores as loteItem ");
        hql.append(" inner join loteItem.loteExpediente as lote ");
        // "1=1" lets every later condition start with "and", whichever optional filters are
        // present.
        hql.append(" where 1=1 ");

        // The company is always the first positional value, matching the first "?".
        hql.append(" and nota.empresa = ? ");
        params.add(filter.getEmpresa());

        // The two dates are added right after the company, in the same order as their "?"
        // placeholders.
        if (filter.hasPeriodo()) {
            hql.append(" and nota.dtEmissao between ? and ? ");
            params.add(filter.getDtInicial());
            params.add(filter.getDtFinal());
        }
        // Nothing from the range parsers is added to params, so the positional list holds only the
        // company and, when present, the two dates.
        if (filter.hasCdFornecedores()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("fornecedor.cdPessoa", filter.getCdFornecedores(), true);
            hql.append(" and " + parser.hql());
        }
        if (filter.hasCdProdutos()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("produto.cdProduto", filter.getCdProdutos(), false);
            hql.append(" and " + parser.hql());
        }
        if (filter.hasNrNotasFornecedores()) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("nota.nrNotaFiscalFornecedor", filter.getNrNotasFornecedores(), false);
            hql.append(" and " + parser.hql());
        }

        List<NotaFornecedor> queryResult = dao.query(hql.toString(), params.toArray());
        return queryResult;
    }

    /**
     * Returns flat rows of released invoices ('S') that point to no transport invoice and are not
     * used as a transport invoice by any other invoice. The rows are read through the aliases in
     * the select. Company and supplier are always read from the filter and bound, so both must be
     * set before calling.
     */
    public List<NotaFornecedorQueryView> pesquisaNotasLiberadasParaFaturaDocTransporte(PesquisaNotaFiscalItem item) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("       ,empr.nmFantasia as nmEmpresa ");
        hql.append("       ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("       ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append("       ,emit.nmFantasia as nmEmitente ");
        hql.append("       ,nofo.dtEmissao as dtEmissao ");
        hql.append("       ,nofo.dtRecebimento as dtRecebimento ");
        hql.append(" from NotaFornecedor as nofo ");
        hql.append(" inner join nofo.empresa as empr ");
        hql.append(" inner join nofo.emitente as emit ");
        hql.append(" where nofo.notaFornecedorTransporte is null ");
        // Invoices already chosen as the transport invoice of another invoice are left out by this
        // subquery.
        hql.append(" and not exists (select nofoPai from NotaFornecedor nofoPai where nofoPai.notaFornecedorTransporte = nofo) ");
        hql.append(" and nofo.dmNotaLiberada = 'S' ");

        // A non-empty list of chosen invoices is turned into a range over idNotaFornecedor. A null
        // or empty list adds no restriction.
        if (item.getNotasFornecedores() != null && item.getNotasFornecedores().size() > 0) {
            HQLRangeParser parser = new HQLRangeParser(false);
            parser.parse(
                    "nofo.idNotaFornecedor",
                    BeanRangeUtil.criaRangeNotasFornecedores(item.getNotasFornecedores()),
                    true
            );
            hql.append(" and " + parser.hql());
        }
        // Both dates are needed. If only one is set, the period filter is skipped.
        if (item.getDtEmissaoInicial() != null && item.getDtEmissaoFinal() != null) {
            hql.append("and nofo.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
            parameters.put("dtEmissaoInicial", item.getDtEmissaoInicial());
            parameters.put("dtEmissaoFinal", item.getDtEmissaoFinal());
        }

        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", item.getEmpresa().getCdEmpresa());

        hql.append("and emit.cdPessoa = :cdFornecedor ");
        parameters.put("cdFornecedor", item.getPessoaFornecedor().getCdPessoa());

        // A number that is blank after toString().trim() counts as absent. The series below
        // follows the same rule.
        if (item.getNrNotaFiscal() != null && !"".equals(item.getNrNotaFiscal().toString().trim())) {
            hql.append("and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ");
            parameters.put("nrNotaFiscalFornecedor", item.getNrNotaFiscal());
        }
        if (item.getNrSerieNotaFiscal() != null && !"".equals(item.getNrSerieNotaFiscal().toString().trim())) {
            hql.append("and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
            parameters.put("nrSerieFornecedor", item.getNrSerieNotaFiscal());
        }
        // Each key in parameters matches a ":name" placeholder in the query text.
        return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
    }

    /**
     * Loads invoices with their items, products and units. The joins through
     * itensNotasFornecedoresIdx restrict items to those indexed by the filter's economic index.
     * Economic index, issue period and company are always bound, so the filter must carry all of
     * them. Type and supplier are optional.
     */
    public List<NotaFornecedor> pesquisaNotasTransporte(PesquisaNotaFiscalItem filter) {
        List<Object> params = new ArrayList<>();

        StringBuffer hql = new StringBuffer();
        hql.append("select distinct nofo ");
        hql.append("from NotaFornecedor as nofo ");
        hql.append("inner join nofo.tipoNota as tipoNota ");
        hql.append("inner join nofo.empresa as empresa ");
        hql.append("inner join nofo.emitente as emitente ");
        hql.append("inner join fetch nofo.itensNotasFornecedores as item ");
        hql.append("inner join fetch item.produto as produto ");
        hql.append("inner join fetch item.unidadeMedida as unidadeMedida ");
        hql.append("inner join item.itensNotasFornecedoresIdx as itemIdx ");
        hql.append("inner join itemIdx.parametroIndexador as indexador ");
        hql.append("inner join indexador.indiceEconomico as indice ");
        hql.append("left join nofo.notasFornecedoresTransportes as transportes ");
        hql.append("where 1=1 ");
        // FECHADA keeps only invoices whose type is flagged as transport billing. NAO_FECHADA
        // keeps invoices that point to no transport invoice. Any other situation adds no
        // condition.
        switch (filter.getSituacaoFaturaDocTransporte()) {
            case FECHADA:
                hql.append("and tipoNota.faturaTransporte = 'S' ");
                break;
            case NAO_FECHADA:
                hql.append("and nofo.notaFornecedorTransporte is null ");
                break;
        }
        // Values go into params in the order of these placeholders: index, start date, end date,
        // company, then type and supplier when present.
        hql.append("and indice = ? ");
        params.add(filter.getIndiceEconomico());

        hql.append("and nofo.dtEmissao between ? and ? ");
        params.add(filter.getDtEmissaoInicial());
        params.add(filter.getDtEmissaoFinal());

        hql.append("and empresa = ? ");
        params.add(filter.getEmpresa());

        if (filter.getTipoNota() != null) {
            hql.append("and nofo.tipoNota = ?");
            params.add(filter.getTipoNota());
        }
        if (filter.getPessoaFornecedor() != null) {
            hql.append("and nofo.emitente = ?");
            params.add(filter.getPessoaFornecedor());
        }

        List<NotaFornecedor> queryResult = dao.query(hql.toString(), params.toArray());
        return queryResult;
    }

    /**
     * Pesquisa notas fornecedores utilizadas nas devoluções 
     * para uma determinada nota enviada ao cliente 
     */
    public List<NotaFornecedor> queryNotasFornecedoresDevolucao(NotaCliente notaEnviada) {
        // A missing note, or one without an id, returns an empty list without running a query.
        if (notaEnviada == null || notaEnviada.getIdNotaCliente() == null) {
            return Collections.emptyList();
        }

        StringBuffer hql = new StringBuffer();
        // The join chain goes from invoice to item to the item's customer-invoice links and then
        // to the customer invoice. Distinct keeps one row per supplier invoice even when several
        // items point to the same customer invoice.
        hql.append("select distinct nofo from NotaFornecedor nofo ");
        hql.append("inner join nofo.itensNotasFornecedores info ");
        hql.append("inner join info.itensNotasFiscasFornecedoresClientes infc ");
        hql.append("inner join infc.itemNotaCliente incl ");
        hql.append("inner join incl.notaCliente nocl ");
        hql.append("where nocl.idNotaCliente = ? ");
        List<NotaFornecedor> queryResult = dao.query(hql.toString(), notaEnviada.getIdNotaCliente());
        return queryResult;
    }

    /**
     * Matches on company, issue date, supplier code, invoice number and series. Each HQLBuilder
     * fragment carries its own value, and toNamedParameters gives them back under their ":name"
     * keys. Without an order by, if several invoices match, which one comes first depends on the
     * database. No match gives null.
     */
    public NotaFornecedor getNotaFornecedor(String nrNotaFiscalFornecedor, String nrSerieFornecedor, Pessoa emitente, Empresa empresa, LocalDate dataEmissao) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select distinct nota ");
        hql.append(" from NotaFornecedor as nota ");
        hql.append(" inner join nota.emitente as fornecedor ");
        hql.append(" where 1=1 ");

        hql.append(" and nota.empresa.cdEmpresa = :empresa ", empresa.getCdEmpresa());
        hql.append(" and nota.dtEmissao = :dtEmissao ", dataEmissao);
        hql.append(" and fornecedor.cdPessoa = :cdFornecedor ", emitente.getCdPessoa());
        hql.append(" and nota.nrNotaFiscalFornecedor = :nrNotaFornecedor ", nrNotaFiscalFornecedor);
        hql.append(" and nota.nrSerieFornecedor = :nrSerieFornecedor ", nrSerieFornecedor);
        List<NotaFornecedor> queryResult = dao.query(hql.toString(), hql.toNamedParameters());

        if (CollectionsUtil.isEmpty(queryResult)) {
            return null;
        } else {
            return queryResult.get(0);
        }
    }

    public NotaFornecedor pesquisaNotaFornecedorPelaChaveNFe(String chaveNFe) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select nota ");
        hql.append(" from NotaFornecedor as nota ");
        hql.append(" where nota.nrChaveNfe = :nrChaveNFe ", chaveNFe);
        List<NotaFornecedor> queryResult = dao.namedQuery(hql.toString(), hql.toNamedParameters());
        // Returns the first invoice with this NF-e key, or null when none is found.
        return CollectionsUtil.isNotEmpty(queryResult) ? queryResult.get(0) : null;
    }
    
    public List<NotaFornecedor> pesquisaNotasFornecedoresPelaChaveNFe(List<String> chavesNFes) {
    	StringBuilder hql = new StringBuilder();
    	Map<String, Object> params = new HashMap<>();
    	
    	hql.append("select nota ");
    	hql.append("from NotaFornecedor as nota ");
    	hql.append("where 1 = 1 ");
    	// HQLUtil.hugeInHQL appends the condition on nota.nrChaveNfe to hql and puts its values
    	// into params. That is why both are built before namedQuery runs.
    	HQLUtil.hugeInHQL(chavesNFes, "nota.nrChaveNfe", hql, params);
    	List<NotaFornecedor> queryResult = dao.namedQuery(hql.toString(), params);
    	
        return queryResult;
    }
}
