package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaOrdemProducaoFilter;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpMotivoAtrasoEmLoteFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidadeView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.springframework.transaction.annotation.Propagation;

/**
 * BO de entidades Ordem De Producao
 */
public class OrdemProducaoBO extends BOTemplate {

    @Resource
    private OrdemProducaoService ordemProducaoService;

    @Resource
    protected ParametroIndustrialBO parametroIndustrialBO;

    @Resource
    protected ControladorNumeracaoOpService controladorNumeracaoOP;

    /**
     * Considers an OP to exist when any record matches its number, year letter and company by
     * example. Other fields are ignored here.
     */
    public boolean existeOp(OrdemProducao ordemProducao) {
        OrdemProducao exemple = new OrdemProducao();
        exemple.setNrOrdemProducao(ordemProducao.getNrOrdemProducao());
        exemple.setLetraAno(ordemProducao.getLetraAno());
        exemple.setEmpresa(ordemProducao.getEmpresa());
        List<OrdemProducao> result = dao.queryByExample(OrdemProducao.class, exemple);
        return result != null && result.size() > 0;
    }

    /**
     * Returns null rather than an empty list when the user has no OP types. The tipo of each row
     * is loaded for use after the session closes.
     */
    public List<UsuarioTipoOrdemProducao> getUsuarioTipoOP(UsuarioAntara usuarioAntara) {
        UsuarioTipoOrdemProducao exemple = new UsuarioTipoOrdemProducao();
        exemple.setUsuarioAntara(usuarioAntara);
        List<UsuarioTipoOrdemProducao> list = dao.queryByExample(UsuarioTipoOrdemProducao.class, exemple);
        if ((list != null) && (list.size() >= 1)) {
            for (UsuarioTipoOrdemProducao usuarioTipoOrdemProducao : list)
                dao.initialize(usuarioTipoOrdemProducao.getTipoOrdemProducao());
            return list;
        } else
            return null;
    }

    /**
     * Always returns a set, which is empty when the user has no OP types.
     */
    public Set<Integer> getIdsUsuarioTipoOP(UsuarioAntara usuario) {
        Set<Integer> ids = new HashSet<>();
        List<UsuarioTipoOrdemProducao> list = getUsuarioTipoOP(usuario);
        if ((list != null) && (list.size() > 0))
            for (UsuarioTipoOrdemProducao usuarioTipoOrdemProducao : list)
                ids.add(usuarioTipoOrdemProducao.getIdUsuarioTipoOp());

        return ids;
    }

    @SuppressWarnings("unused")
    public List<OrdemProducao> queryOrdensProducao(OpMotivoAtrasoEmLoteFilter opMotivoAtrasoEmLoteFilter) {
        // At least a complete period (type, start and end) or a specific OP must be given.
        // Otherwise the query could return every OP, so an AntaraException is thrown instead.
        if (((opMotivoAtrasoEmLoteFilter.getTipoPeriodo() != null && opMotivoAtrasoEmLoteFilter.getDtInicial() != null && opMotivoAtrasoEmLoteFilter.getDtFinal() != null)) || opMotivoAtrasoEmLoteFilter.getOrdemProducao()!=null) {
            List<Object> params = new ArrayList<Object>();
            StringBuilder hql = new StringBuilder();
            hql.append("select distinct orpr from OrdemProducao as orpr  ");
            // Filtering by motivo needs joins through opMotivosAtraso. Those joins can repeat an
            // OP, which is why the select is distinct. The "1=1" branch lets every later clause
            // start with "and".
            if (opMotivoAtrasoEmLoteFilter.getMotivoAtraso() != null) {
                hql.append(" join orpr.opMotivosAtraso as opma ");
                hql.append(" join opma.motivoAtraso as moat ");
                hql.append(" where moat.idMotivoAtraso = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getMotivoAtraso().getIdMotivoAtraso());
            } else {
                hql.append(" where 1=1 ");
            }
            if (opMotivoAtrasoEmLoteFilter.getTipoPeriodo() != null && opMotivoAtrasoEmLoteFilter.getDtInicial() != null && opMotivoAtrasoEmLoteFilter.getDtFinal() != null) {
                // A tipoPeriodo of "1" filters by dtEntrada. Any other non-null value filters by
                // dtEncerramento.
                hql.append((opMotivoAtrasoEmLoteFilter.getTipoPeriodo().equals("1")) ? " and orpr.dtEntrada " : " and orpr.dtEncerramento ");
                hql.append(" between ? and ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getDtInicial());
                params.add(opMotivoAtrasoEmLoteFilter.getDtFinal());
            }
            if (opMotivoAtrasoEmLoteFilter.getEmpresa() != null) {
                hql.append(" and orpr.empresa.cdEmpresa = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getEmpresa().getCdEmpresa());
            }
            if (opMotivoAtrasoEmLoteFilter.getOrdemProducao()!=null){
                hql.append(" and orpr.idOrdemProducao = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getOrdemProducao().getIdOrdemProducao());
            }
            if (opMotivoAtrasoEmLoteFilter.getSituacaoOrdemProducao() != null) {
                hql.append(" and orpr.dmSituacao = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getSituacaoOrdemProducao());
            }
            if (opMotivoAtrasoEmLoteFilter.getArtigo() != null) {
                hql.append(" and orpr.artigo.idDetalheCaracteristica = ? ");
                params.add(opMotivoAtrasoEmLoteFilter.getArtigo().getIdDetalheCaracteristica());
            }

            hql.append(" order by orpr.nrOrdemProducao ");

            // Positional parameters are added in the same order as their "?" placeholders. Any new
            // clause must append its value at the same point.
            List<OrdemProducao> ordensProducao = dao.query(hql.toString(), params.toArray());

            // Everything the caller reads, down to each item's product details and their
            // characteristics, is initialized before the session closes.
            for (OrdemProducao op : ordensProducao) {

                dao.initialize(op.getEmpresa());
                dao.initialize(op.getLetraAno());
                dao.initialize(op.getTipoOrdemProducao());
                dao.initialize(op.getUnidadeMedida());
                dao.initialize(op.getUnidadeMedidaGer());
                dao.initialize(op.getCliente());
                dao.initialize(op.getArtigo());

                if (op.getAberturaOP() != null) {

                    dao.initialize(op.getAberturaOP());
                    for (ItemAberturaOP itemAberturaOP : op.getAberturaOP().getItensAbertura()) {
                        dao.initialize(itemAberturaOP);
                        dao.initialize(itemAberturaOP.getProduto());

                        // Assumes every ItemAberturaOP has a product. A null product fails here.
                        for (ProdutoDetalhe produtoDetalhe : itemAberturaOP.getProduto().getProdutosDetalhes()) {
                            dao.initialize(produtoDetalhe);
                            dao.initialize(produtoDetalhe.getDetalheCaracteristica());
                            dao.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
                            dao.initialize(produtoDetalhe.getCaracteristica());
                        }

                    }
                }
            }

            return ordensProducao;
        } else {
            throw new AntaraException(DefaultMessages.get("E_NECESSARIO_INFORMAR_FILTRO"));
        }
    }

    @SuppressWarnings("unused")
    public void enviaMailEncerramentoOPPesagemValidation(List<Integer> nrsPesagem, EncerramentoOP encerramentoOP, UsuarioAntara usuarioAntara, Empresa empresa, DateFormat dateFormat) {
        Email email = (Email) XMLBusinessFactory.create("Email");
        String numerosPesagens = this.getNumerosPesagens(nrsPesagem);
        StringBuffer html = new StringBuffer();
        html.append(" <table style='text-align: left; width: 100%;' border='0'" + "cellpadding='0' cellspacing='0'> <tr>");
        html.append(" <td style='text-align: center;'> <img style='width: 150px; height: 50px;' src='" + empresa.getEmpresaImagem().getTxUrlImagem() + "'></td> ");
        html.append(" <td><div style='text-align: center;'><span style='font-weight: bold;'>" + DefaultMessages.get("ENCERRAMENTO_OP") + "</span></div></td>");
        html.append(" <td style='text-align: center;'><img style='width: 150px; height: 50px;' src='http://www.assets.example/sysger/php/CORPO_EMAIL/antaraLogo.png'></td>");
        html.append(" </tr> </table> <br> ");
        html.append(" <table style='width: 800px; height: 172px; text-align: left; margin-left: auto; margin-right: auto;'" + " border='1' cellpadding='2' cellspacing='2'>");
        html.append(" <tr> <td> <span style='font-weight: bold;'>" + DefaultMessages.get("EMPRESA") + "</span> </td>");
        html.append(" <td>" + encerramentoOP.getEmpresa().getNmFantasia() + "</td> </tr>");
        html.append(" <tr> <td> <span style='font-weight: bold;'>" + DefaultMessages.get("ORDEM_PRODUCAO") + "</span> </td>");
        html.append(" <td>" + encerramentoOP.getOrdemProducao().toFormatedString() + "</td></tr>");
        html.append(" <tr><td><span style='font-weight: bold;'>" + DefaultMessages.get("USUARIO") + "</span></td>");
        html.append(" <td>" + usuarioAntara.getNmUsuario() + "</td> </tr>");
        html.append(" <tr><td><span style='font-weight: bold;'>" + DefaultMessages.get("DATA_ENCERRAMENTO") + "</span></td>");
        // The closing date is the current time, passed through a string round-trip in DateUtils
        // before formatting.
        html.append(" <td>" + dateFormat.format(DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true))) + "</td> </tr>");
        html.append(" <tr align='center'> <td style='background-color: rgb(204, 204, 204);'" + "colspan='2'> <span style='font-weight: bold;'>" + DefaultMessages.get("OP_POSSUI_PESAGENS_PENDENTES") + "</span></td> </tr>");
        html.append(" <tr><td><span style='font-weight: bold;'>" + DefaultMessages.get("NUMERO_PESAGEM") + "</span></td>");
        html.append(" <td>" + numerosPesagens + "</td></tr></table>");
        // The subject joins the closing title and the pending-weighings message, separated by " /
        // ".
        email.enviaMail(empresa, usuarioAntara, TipoMailEnum.A024_ENCER_OP_SEM_PESAGEM_EFETIVADA, html.toString(), null, DefaultMessages.get("ENCERRAMENTO_OP") + " / " + DefaultMessages.get("OP_POSSUI_PESAGENS_PENDENTES"), "");
    }

    /**
     * Every number is followed by a comma, so the last one leaves a trailing comma. For example,
     * [3, 7] gives "3,7,". An empty list gives "".
     */
    private String getNumerosPesagens(List<Integer> nrsPesagem) {
        String pesagens = new String();
        for (Integer numero : nrsPesagem) {
            pesagens = pesagens + numero.toString() + ",";
        }
        return pesagens;
    }


    public List<BatchRastreabilidadeView> queryBatchRastreabilidadeView(Integer idOrdemProducao) throws PersistenceMechanismException {
        Set<Integer> idOrdensProducoes = new HashSet<>();
        idOrdensProducoes.add(idOrdemProducao);
        return queryBatchRastreabilidadeView(idOrdensProducoes);
    }

    /**
     * Builds one traceability row per BatchRastreabilidade whose batch belongs to an OP in the
     * given set. AberturaOP is joined by theta style, so the batch link in the where clause is
     * what ties the two sides together. An empty set is handed to HQLUtil.hugeInHQL as it is.
     */
    public List<BatchRastreabilidadeView> queryBatchRastreabilidadeView(Set<Integer> idOrdensProducoes) throws PersistenceMechanismException {

        HashMap<String, Object> map = new HashMap<>();

        StringBuffer hql = new StringBuffer();
        hql.append("select bara.idBatchRastreabilidade as idBatchRastreabilidade ");
        hql.append("      ,batc as batch ");
        hql.append("      ,loex as loteExpediente ");
        hql.append("      ,bara.qtLoteExpediente as qtLoteExpediente ");
        hql.append("      ,bara.peLoteExpediente as peLoteExpediente ");
        hql.append("      ,bara.dataStamp as dataStamp ");
        hql.append("      ,bara.usuarioStamp as usuarioStamp ");

        hql.append("from BatchRastreabilidade as bara ");
        hql.append("inner join bara.batch as batc ");
        hql.append("inner join bara.loteExpediente as loex ");
        hql.append("inner join loex.expediente as expe ");

        hql.append("left  join loex.marcaFornecedor mafo ");

        hql.append(", AberturaOP abop ");
        hql.append("inner join abop.ordemProducaoBatch opba ");
        hql.append("inner join opba.ordemProducao orpr ");

        hql.append("where opba.idBatch = batc.idBatch ");

        // hugeInHQL appends the id restriction to the query and puts its parameters into map. This
        // is why the query runs as a named-parameter query rather than a positional one.
        HQLUtil.hugeInHQL(new ArrayList<>(idOrdensProducoes), "orpr.idOrdemProducao", hql, map);

        hql.append(" and opba.idBatch = batc.idBatch ");

        List<BatchRastreabilidadeView> result = this.dao.namedQuery(BatchRastreabilidadeView.class, hql.toString(), map);

        if (result != null && result.size() > 0) {
            for (BatchRastreabilidadeView view : result) {
                // Each lazy association that is read below or by callers is touched here, while
                // the session is still open. If one is dropped, reading it outside the session can
                // fail.
                this.dao.initialize(view.getLoteExpediente().getExpediente());
                this.dao.initialize(view.getLoteExpediente().getExpediente().getEmpresa());
                this.dao.initialize(view.getLoteExpediente().getExpediente().getPessoaFornecedor());
                this.dao.initialize(view.getLoteExpediente().getPessoaFornecedor());
                this.dao.initialize(view.getBatch());

                // The generic initialize above does not load batch-type-specific associations, so
                // the factory picks an initializer by the concrete batch.
                if (view.getBatch() != null) {
                    BatchInitializerFactory.getInitializer(view.getBatch()).initialize(view.getBatch());
                }

                // Both names fall back to an empty string, never null, when the lot, the supplier
                // or the brand is absent.
                view.setNmFornecedor(getNmFornecedor(view.getLoteExpediente()));
                view.setNmMarcaFornecedor(getMarcaFornecedorPessoaString(view.getLoteExpediente()));

            }
        }

        return result;
    }

    private String getMarcaFornecedorPessoaString(LoteExpediente loteExpediente) {
        String marcaFornecedorString = "";
        if (loteExpediente != null && loteExpediente.getMarcaFornecedor() != null) {
            marcaFornecedorString = loteExpediente.getMarcaFornecedor().toFormattedString();
        }
        return marcaFornecedorString;
    }

    private Pessoa getPessoaLoteExpediente(LoteExpediente loteExpediente) {
        if (loteExpediente == null)
            return null;
        else
            return loteExpediente.getPessoaFornecedor() == null ? loteExpediente.getExpediente().getPessoaFornecedor()
                    : loteExpediente.getPessoaFornecedor();
    }

    @SuppressWarnings("unused")
    private DetalheCaracteristica getEstadoPeleLoteExpediente(LoteExpediente lote) {
        if (lote == null)
            return null;
        else
            return lote.getProduto() == null ? lote.getEstadoPele() : lote.getProduto().getEstadoPele();
    }

    private String getNmFornecedor(LoteExpediente loteExpediente) {
        String nmFornecedor = "";
        if (loteExpediente != null) {
            Pessoa fornecedor = getPessoaLoteExpediente(loteExpediente);
            if (fornecedor != null) {
                nmFornecedor = fornecedor.toFormattedString();
            }
        }
        return nmFornecedor;
    }

    /**
     * Finds the OPs whose origin batches were packed in volumes of the given romaneio.
     */
    @SuppressWarnings("all")
    public List<OrdemProducao> getOrdemProducaoByRomaneio(Integer nrRomaneio) {

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        /*
         busca ordens de produção associadas a um romaneio
         */

        hql.append("select distinct orpr from RomaneioItem roit ");

        hql.append("inner join roit.romaneio roma ");

        hql.append("left  join roit.romaneiosVolumes rovo ");
        hql.append("left  join rovo.volume as volu  ");

        hql.append(",VolumeBatch as voba ");
        hql.append("inner join voba.volume as volumeBatch ");
        hql.append("inner join voba.batchOrigem as batchOrigem ");

        hql.append("inner join batchOrigem.ordemProducao as orpr ");

        hql.append("where 1 = 1 ");

        // A VolumeBatch row with no volume matches any romaneio item. Otherwise its volume must be
        // one of the item's volumes. Because rovo is a left join, items without volumes still
        // reach this test.
        hql.append("and (volumeBatch is null or (volumeBatch is not null and volumeBatch = volu)) ");

        hql.append("and roma.nrRomaneio = :nrRomaneio ");

        parameters.put("nrRomaneio", nrRomaneio);

        // Returns whatever the dao gives back. Initialization runs only when that result is
        // non-empty.
        List<OrdemProducao> result = dao.namedQuery(hql.toString(), parameters);

        if (CollectionsUtil.isNotEmpty(result)) {
            for (OrdemProducao orpr : result) {
                initializeOrdemProducao(orpr);
            }
        }

        return result;
    }

    /**
     * Returns the distinct OP ids, each followed by a comma. For example, ids 5 and 9 give "5,9,".
     * No match gives "".
     */
    @SuppressWarnings("all")
    public String getIdsOrdensProducoesByRastreabilidadeLotesExpedientes(String idsLotesExpedientes, String cdsTiposOPs) {
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();

        hql.append("select distinct orpr.idOrdemProducao from BatchRastreabilidade as bara ");
        hql.append("inner join bara.loteExpediente as loex ");
        hql.append("inner join bara.batch as baraBat ");
        hql.append(",OrdemProducaoBatch as opba ");
        hql.append("inner join opba.ordemProducao as orpr ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("where 1=1 ");
        hql.append("\tand opba.idBatch = baraBat.idBatch ");

        // Both filters are range strings turned into HQL by HQLRangeParser. They are joined with "
        // and " in a single fragment.
        parser.parse("loex.idLoteExpediente", idsLotesExpedientes, true);
        parser.parse("tiop.cdTipoOrdemProducao", cdsTiposOPs, false);

        hql.append(" and ").append(parser.hql()).append(" ");

        List<Integer> ids = dao.query(hql.toString());

        StringBuilder result = new StringBuilder();
        for (Integer id : ids)
            result.append(id).append(",");

        return result.toString();
    }

    /**
     * Lists closed OPs (dmSituacao '1') whose dtEncerramento falls within the filter's dates. The
     * start and end dates are always bound, so the filter must supply both.
     */
    public List<OrdemProducao> queryOrdensProducao(FormacaoPrecoVendaOrdemProducaoFilter filter){
        StringBuilder hql = new StringBuilder();
        List<Object> param = new ArrayList<>();
        hql.append("select orpr ");

        /* tabelas donas de filtro */
        hql.append(" from AberturaOP abop ");

            hql.append(" inner join abop.ordemProducao orpr ");

            hql.append(" inner join abop.itensAbertura itab ");
            hql.append(" inner join itab.produto prodItab ");

            // The "with" condition limits prdeClasse to the CLASSE characteristic. Its parameter
            // is the first "?", so it must stay the first value in param. Because these joins are
            // not distinct, an OP can appear once per matching item.
            hql.append(" left join prodItab.produtosDetalhes as prdeClasse with prdeClasse.caracteristica.idCaracteristica = ? ");
            param.add(CaracteristicaEnum.CLASSE.getIdCaracteristica());

            hql.append(" left join prdeClasse.detalheCaracteristica decaClasse ");

            hql.append(" left join orpr.animalBase as anba ");
            hql.append(" left join orpr.artigo as arti ");
            hql.append(" left join orpr.cliente as clie ");
            hql.append(" left join orpr.produto as prod ");
            hql.append(" left join orpr.cor as cor ");
            hql.append(" left join orpr.tipoOrdemProducao as tiop ");

        hql.append("where 1=1 ");
        // No space follows '1', so the next clause depends on the leading text of the following
        // append.
        hql.append("and orpr.dmSituacao = '1'");

        /*intervalo de data*/
        hql.append("and orpr.dtEncerramento between ? and ? ");
        param.add(filter.getDtInicial());
        param.add(filter.getDtFinal());

        if(filter.getAnimalBase() != null){
            hql.append(" and anba.idDetalheCaracteristica = ? ");
            param.add(filter.getAnimalBase().getIdDetalheCaracteristica());
        }

        if(filter.getClasse() != null){
            hql.append(" and decaClasse.idDetalheCaracteristica = ? ");
            param.add(filter.getClasse().getIdDetalheCaracteristica());
        }

        if(filter.getArtigo() != null){
            hql.append(" and arti.idDetalheCaracteristica = ? ");
            param.add(filter.getArtigo().getIdDetalheCaracteristica());
        }

        if(filter.getCliente() != null){
            hql.append(" and clie.cdPessoa = ? ");
            param.add(filter.getCliente().getCdPessoa());
        }

        if(filter.getProduto() != null){
            hql.append(" and prod.cdProduto = ? ");
            param.add(filter.getProduto().getCdProduto());
        }

        if(filter.getCor() != null){
            hql.append(" and cor.idDetalheCaracteristica = ? ");
            param.add(filter.getCor().getIdDetalheCaracteristica());
        }

        if(filter.getTipoOrdemProducao()!=null){
            hql.append(" and tiop.idTipoOrdemProducao = ? ");
            param.add(filter.getTipoOrdemProducao().getIdTipoOrdemProducao());
        }

        List<OrdemProducao> queryResult = dao.query(hql.toString(), param.toArray());

        for(OrdemProducao ordemProducao : queryResult){
            dao.initialize(ordemProducao.getEmpresa());
            dao.initialize(ordemProducao.getLetraAno());
            dao.initialize(ordemProducao.getTipoOrdemProducao());
            dao.initialize(ordemProducao.getCliente());
            dao.initialize(ordemProducao.getUnidadeMedida());
            dao.initialize(ordemProducao.getUnidadeMedidaGer());
        }

        return queryResult;
    }

    /**
     * Runs in a single transaction, so a failure in the service integration also rolls back the
     * local save.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveWithIntegration(OrdemProducao ordemProducao) throws AntaraException {
           saveOrdemProducao(ordemProducao);
           ordemProducaoService.saveWithIntegration(ordemProducao);
    }

    public OrdemProducao updateOrdemProducaoWithNumeroValido(OrdemProducao ordemProducao){
        // The service here is the shared injected field. getControlNrOP resets its industrial
        // parameters for this company on every call.
        ControladorNumeracaoOpService controladorNumeracaoOP = getControlNrOP(ordemProducao.getEmpresa());
        // Assigns the next valid OP number to the given instance in place, and returns that same
        // instance.
        controladorNumeracaoOP.updateProximoNumeroValido(ordemProducao);
        return ordemProducao;
    }

    private ControladorNumeracaoOpService getControlNrOP(Empresa empresa) {
        controladorNumeracaoOP.setParametroIndustrial(parametroIndustrialBO.getBasico(empresa));
        return controladorNumeracaoOP;
    }
}
