package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpComposicaoPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoReportView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.util.BeanUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.util.CollectionUtils;

public class OrdemProducaoBO extends BOTemplate {

    /**
     * Builds the physical-test report rows for orders whose entry date lies between dtInicial and
     * dtFinal, optionally narrowed to the selected orders and to the article code ranges. Every
     * join is inner, so an order missing any joined association, such as artigo or
     * unidadeMedidaGer, is left out of the report.
     */
    public List<OpTesteFisicoReportView> reportQueryOpTesteFisico(final OpTesteFisicoReportView opTesteFisicoReportView) throws AntaraException {

        final Map<String, Object> params = new HashMap<>();
        final HQLRangeParser parser = new HQLRangeParser();

        final StringBuffer hql = new StringBuffer();

        hql.append(" select optf.vlTesteFisico as vlTesteFisico ");
        hql.append("       ,optf.txObservacao as txObservacao ");
        hql.append("       ,tefi.cdTesteFisico as cdTesteFisico ");
        hql.append("       ,tefi.nmTesteFisico as nmTesteFisico ");
        hql.append("       ,tefi.vlBase as vlBase ");
        hql.append("       ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("       ,prod.nmProduto as nmProduto ");
        hql.append("       ,orpr.qtPrincipal as qtPrincipal ");
        hql.append("       ,orpr.qtGerencial as qtGerencial ");
        hql.append("       ,unme.nmUnidadeMedida as nmUnidadeMedida ");
        hql.append("       ,unmeg.nmUnidadeMedida as nmUnidadeMedidaGer ");
        hql.append("       ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("       ,lean.txLetraAno as txLetraAno ");
        hql.append("       ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
        hql.append("       ,arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append("       ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append(" from OpTesteFisico as optf ");
        hql.append(" inner join optf.testeFisico as tefi ");
        hql.append(" inner join optf.ordemProducao as orpr ");
        hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
        hql.append(" inner join orpr.empresa as empr ");
        hql.append(" inner join orpr.produto as prod ");
        hql.append(" inner join orpr.letraAno as lean ");
        hql.append(" inner join orpr.artigo as arti ");
        hql.append(" inner join orpr.unidadeMedida as unme ");
        hql.append(" inner join orpr.unidadeMedidaGer as unmeg ");
        hql.append(" where 1 = 1 ");

        // The date range is always applied, even when no dates are set. The other filters are
        // appended after it, so they all rely on this fixed "and" chain that starts from "where 1
        // = 1".
        hql.append("and orpr.dtEntrada between :dtInicial and :dtFinal ");
        params.put("dtInicial", opTesteFisicoReportView.getDtInicial());
        params.put("dtFinal", opTesteFisicoReportView.getDtFinal());

        if (opTesteFisicoReportView.getOrdensProducoes() != null && opTesteFisicoReportView.getOrdensProducoes().size() > 0) {
            final List<Integer> idsOrdensProducoes = new ArrayList<>();
            for (OrdemProducao ordemProducao : opTesteFisicoReportView.getOrdensProducoes()) {
                idsOrdensProducoes.add(ordemProducao.getIdOrdemProducao());
            }

            // The ids go through hugeInHQL instead of a plain bound list, so long selections of
            // orders are handled by that helper. Ids are read in selection order, and null ids are
            // passed through as they are.
            HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
        }

        if (opTesteFisicoReportView.getCdArtigos() != null && !"".equals(opTesteFisicoReportView.getCdArtigos())) {
            // The last character of cdArtigos is always dropped before parsing, so the value is
            // expected to end with a separator. A one-character value becomes an empty range.
            final String artigos = opTesteFisicoReportView.getCdArtigos().substring(0, opTesteFisicoReportView.getCdArtigos().length() - 1);
            parser.parse("arti.cdDetalheCaracteristica", artigos, false, HQLRangeParser.Operator.OR);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        hql.append(" order by orpr.nrOrdemProducao ");

        // The select aliases must match the property names of OpTesteFisicoReportView, because
        // namedQuery maps each column by its alias.
        return dao.namedQuery(OpTesteFisicoReportView.class, hql.toString(), params);
    }

    public OrdemProducao getMisturaPesquisaOp(final Integer idOrdemProducao) throws AntaraException {

        final OrdemProducao result = dao.load(OrdemProducao.class, idOrdemProducao);

        initializePesquisaOP(result);

        initializeDetalhe(result.getEspessuraFinal());
        initializeDetalhe(result.getCor());

        return result;
    }

    public OrdemProducao getPesagemPesquisaOp(final Integer idOrdemProducao) throws AntaraException {
        final OrdemProducao result = dao.load(OrdemProducao.class, idOrdemProducao);
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getLetraAno());
        dao.initialize(result.getTipoOrdemProducao());
        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getCor());
        initializeDetalhe(result.getCorTingimento());
        initializeDetalhe(result.getEspessuraInicial());
        initializeDetalhe(result.getEspessuraFinal());
        initializeDetalhe(result.getArtigo());
        initializeDetalhe(result.getTingimento());
        dao.initialize(result.getUnidadeMedida());
        dao.initialize(result.getUnidadeMedidaGer());
        return result;
    }

    public List<com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional> getPesquisaOpOperacional(final Integer idOrdemProducao, final String dmTipoFormula) throws AntaraException {

        final List<Object> param = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select opop ");
        hql.append("from OpOperacional as opop ");
        hql.append("inner join opop.ordemProducao as orpr ");
        hql.append("where orpr.idOrdemProducao = ? ");
        param.add(idOrdemProducao);
        hql.append("  and opop.operacao.tipoOperacao.dmTipoFormula = ? ");
        param.add(dmTipoFormula);

        return dao.query(hql.toString(), param.toArray());
    }

    /**
     * Walks from ftEspessuraItem down to the phase states without null checks. Every order passed
     * here must have that whole chain filled in, and a tipoOrdemProducao as well, or a
     * NullPointerException is thrown.
     */
    private void initializePesquisaOP(final OrdemProducao result) throws AntaraException {
        dao.initialize(result.getClassificador());
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getLetraAno());
        dao.initialize(result.getTipoOrdemProducao());
        dao.initialize(result.getTipoOrdemProducao().getGrupoTipoOrdemProducao());
        dao.initialize(result.getUnidadeMedida());
        initializeDetalhe(result.getAnimalBase());
        initializeDetalhe(result.getEstadoPeleInicial());
        initializeDetalhe(result.getEstadoPeleFinal());
        dao.initialize(result.getItemGrupoTamPrima());
        initializeDetalhe(result.getArtigo());
        initializeDetalhe(result.getCor());
        dao.initialize(result.getUnidadeMedidaGer());
        dao.initialize(result.getCliente());
        dao.initialize(result.getFaseProducaoInicial());
        dao.initialize(result.getFaseProducaoFinal());
        dao.initialize(result.getPais());
        dao.initialize(result.getFtEspessuraItem());
        final FtCor ftCor = result.getFtEspessuraItem().getFtEspessura().getFtCor();
        final FtTonalidade ftTonalidade = ftCor.getFtTonalidade();
        initializeDetalhe(ftTonalidade.getFtProcedencia().getFtFase().getFaseProducaoInicial().getEstadoPele());
        initializeDetalhe(ftTonalidade.getFtProcedencia().getFtFase().getFaseProducaoFinal().getEstadoPele());
        dao.initialize(result.getFluxoOperacional());
    }

    private void initializeQueryByExample(final OrdemProducao ordemProducao) throws AntaraException {
        dao.initialize(ordemProducao.getEmpresa());
        dao.initialize(ordemProducao.getLetraAno());
        dao.initialize(ordemProducao.getTipoOrdemProducao());
        dao.initialize(ordemProducao.getUnidadeMedida());
        dao.initialize(ordemProducao.getUnidadeMedidaGer());
        dao.initialize(ordemProducao.getCliente());
    }

    /**
     * Reloads the order, then rewrites qtProgramada only for programmings that have exactly one
     * turn/day entry. Programmings with none or with several entries are left unchanged.
     */
    public OrdemProducao alteraQtdesProgramada(OrdemProducao ordem) throws AntaraException {

        ordem = dao.load(OrdemProducao.class, ordem.getIdOrdemProducao());

        for (final OpProgramacao opProgramacao : ordem.getProgramacoes()) {

            if (opProgramacao.getProgramacoesTurnosDias().size() == 1) {
                for (final ProgramacaoTurnoDia programacaoTurnoDia : opProgramacao.getProgramacoesTurnosDias()) {

                    final ProgramacaoProducao programacaoProducao = (ProgramacaoProducao) XMLBusinessFactory.create("programacaoProducao");

                    // The operation is locked before calculaConsumo reads it.
                    dao.lock(opProgramacao.getOperacao());

                    // consumoExistente and novoConsumo come from the same call on the same
                    // opProgramacao with nothing changed between them. The new value is therefore
                    // qtProgramada − c + c, rounded to 4 decimals, for example 10.00005 − 2.5 +
                    // 2.5 gives 10.0001.
                    Double consumoExistente = programacaoProducao.calculaConsumo(opProgramacao);

                    Double consumoRecalculado = DecimalUtil.subtrair(programacaoTurnoDia.getQtProgramada(), consumoExistente, 4);

                    Double novoConsumo = programacaoProducao.calculaConsumo(opProgramacao);
                    consumoRecalculado = DecimalUtil.somar(consumoRecalculado, novoConsumo, 4);

                    programacaoTurnoDia.setQtProgramada(consumoRecalculado);

                    dao.save(programacaoTurnoDia);
                }
            }
        }

        return ordem;
    }

    /**
     * Finds one order by number, with company, year letter and order type each matched by id when
     * present, otherwise by code or letter. The lookup objects for these must be non-null even
     * when unused. The result is then loaded deeply so callers can use it outside the session. If
     * no order matches, the method returns null before any initialization.
     */
    public OrdemProducao getOrdemProducaoDigitado(final PesquisaOrdemProducao pesquisaOrdemProducao) throws AntaraException {

        final List<Object> param = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select orpr ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join fetch orpr.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.animalBase ");
        hql.append("where orpr.nrOrdemProducao = ? ");
        param.add(pesquisaOrdemProducao.getNrOrdemProducao());

        if (pesquisaOrdemProducao.getEmpresa().getCdEmpresa() != null) {
            hql.append("and empr.cdEmpresa = ? ");
            param.add(pesquisaOrdemProducao.getEmpresa().getCdEmpresa());
        } else if (pesquisaOrdemProducao.getEmpresa().getCdLetraEmpresa() != null) {
            hql.append("and empr.cdLetraEmpresa = ? ");
            param.add(pesquisaOrdemProducao.getEmpresa().getCdLetraEmpresa());
        }

        if (pesquisaOrdemProducao.getLetraAno().getIdLetraAno() != null) {
            hql.append("and lean.idLetraAno = ? ");
            param.add(pesquisaOrdemProducao.getLetraAno().getIdLetraAno());
        } else if (pesquisaOrdemProducao.getLetraAno().getTxLetraAno() != null) {
            hql.append("and lean.txLetraAno = ? ");
            param.add(pesquisaOrdemProducao.getLetraAno().getTxLetraAno());
        }

        if (pesquisaOrdemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao() != null) {
            hql.append("and tiop.idTipoOrdemProducao = ? ");
            param.add(pesquisaOrdemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao());
        } else if (pesquisaOrdemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao() != null) {
            hql.append("and tiop.cdTipoOrdemProducao = ? ");
            param.add(pesquisaOrdemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao());
        }

        // dmSituacao and dmTipoFaseOp are comma-separated lists in the format that appendInList
        // parses.
        if (pesquisaOrdemProducao.getDmSituacao() != null) {
            appendInList(hql, param, "orpr.dmSituacao", pesquisaOrdemProducao.getDmSituacao());
        }

        if (pesquisaOrdemProducao.getDmTipoFaseOp() != null) {
            appendInList(hql, param, "orpr.dmTipoFaseOp", pesquisaOrdemProducao.getDmTipoFaseOp());
        }

        // uniqueResult expects at most one row, so the filters given must narrow the result to a
        // single order.
        final OrdemProducao ordemProducao = (OrdemProducao) dao.uniqueResult(hql.toString(), param.toArray());

        if (ordemProducao == null) {
            return null;
        }

        initializePesquisaOP(ordemProducao);
        initializeDetalhe(ordemProducao.getEstadoPeleInicial());
        initializeDetalhe(ordemProducao.getEspessuraDivisao());
        dao.initialize(ordemProducao.getEmpresa());
        dao.initialize(ordemProducao.getTipoOrdemProducao());
        dao.initialize(ordemProducao.getLetraAno());
        initializeDetalhe(ordemProducao.getEstadoPeleFinal());
        initializeDetalhe(ordemProducao.getEstadoPeleAtual());
        dao.initialize(ordemProducao.getUnidadeMedida());
        dao.initialize(ordemProducao.getCliente());
        initializeDetalhe(ordemProducao.getArtigo());
        initializeDetalhe(ordemProducao.getCor());
        initializeDetalhe(ordemProducao.getEspessuraFinal());
        dao.initialize(ordemProducao.getDefeitos());
        initializeDetalhe(ordemProducao.getAnimalBase());
        // The parent characteristic is only reached when an animal base exists, which avoids a
        // NullPointerException.
        if (ordemProducao.getAnimalBase() != null) {
            initializeDetalhe(ordemProducao.getAnimalBase().getDetalheCaracteristicaPai());
        }
        initializeDetalhe(ordemProducao.getCaracteristicaPele());
        initializeDetalhe(ordemProducao.getSubCaracteristicaPele());
        initializeDetalhe(ordemProducao.getTipoPelo());
        dao.initialize(ordemProducao.getProduto());
        // The ficha técnica path is dereferenced fully, so every link below ftEspessuraItem must
        // be present once the item is set.
        if (ordemProducao.getFtEspessuraItem() != null) {
            dao.initialize(ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica());
            dao.initialize(ordemProducao.getFtEspessuraItem().getUnidadePesoTeorico());
        }
        dao.initialize(ordemProducao.getItemGrupoTamPrima());
        if (ordemProducao.getItemGrupoTamPrima() != null) {
            dao.initialize(ordemProducao.getItemGrupoTamPrima().getGrupoTamanhoPrima());
        }

        if (ordemProducao.getOperacionais() != null) {
            for (final OpOperacional opOperacional : ordemProducao.getOperacionais()) {

                if (opOperacional.getComposicao() != null) {
                    dao.initialize(opOperacional.getComposicao());
                }

                dao.initialize(opOperacional.getCriticidadeOperacao());
                dao.initialize(opOperacional.getMaquina());
                dao.initialize(opOperacional.getOperacao().getTipoOperacao());
                dao.initialize(opOperacional.getOperacao().getOperacoesEmpresas());
                for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
                    dao.initialize(operacaoEmpresa.getEmpresa());
                    dao.initialize(operacaoEmpresa.getOperacaoOrigem());
                }
                initializeOpOperInstrucoes(opOperacional);
                initializeOpOperLiberacaoQualidade(opOperacional);
            }
        }

        if (ordemProducao.getProgramacoes() != null) {
            for (final OpProgramacao opProgramacao : ordemProducao.getProgramacoes()) {
                dao.initialize(opProgramacao.getOperacao().getTipoOperacao());
                dao.initialize(opProgramacao.getPontoProgramacao());
                dao.initialize(opProgramacao.getProgramacoesTurnosDias());
            }
        }

        if (ordemProducao.getComposicoesPesos() != null) {
            for (final OpComposicaoPeso opComposicaoPeso : ordemProducao.getComposicoesPesos()) {
                initializeDetalhe(opComposicaoPeso.getGrupoAnimal());
            }
        }

        //Enderecamento (Abertura de OP)
        dao.initialize(ordemProducao.getAberturaOP());
        if (ordemProducao.getAberturaOP() != null) {
            dao.initialize(ordemProducao.getAberturaOP().getOrdemProducaoBatch());

            if (ordemProducao.getAberturaOP().getOrdemProducaoBatch() != null && !CollectionUtils.isEmpty(ordemProducao.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade())) {
                for (final BatchRastreabilidade batchRastreabilidade : ordemProducao.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade()) {
                    dao.initialize(batchRastreabilidade);
                    // Each traceability entry must have a loteExpediente, or this line throws.
                    dao.initialize(batchRastreabilidade.getLoteExpediente().toFormatedString());
                }
            }

            dao.initialize(ordemProducao.getAberturaOP().getItensAbertura());
            for (final ItemAberturaOP itemAberturaOP : ordemProducao.getAberturaOP().getItensAbertura()) {

                dao.initialize(itemAberturaOP);
                dao.initialize(itemAberturaOP.getOperacaoEstoque());

                if (itemAberturaOP.getOperacaoEstoque() != null) {
                    dao.initialize(itemAberturaOP.getOperacaoEstoque().getLocalizacaoDestino());
                    dao.initialize(itemAberturaOP.getOperacaoEstoque().getLocalizacaoOrigem());
                    dao.initialize(itemAberturaOP.getBatch());

                    // The volume is only loaded for VolumeBatch batches, since other batch types
                    // have no getVolume.
                    if (itemAberturaOP.getBatch() != null && itemAberturaOP.getBatch() instanceof VolumeBatch) {
                        dao.initialize(((VolumeBatch) itemAberturaOP.getBatch()).getVolume());
                    }
                }

                // Checked apart from the block above, so product units are also loaded for items
                // that have a batch but no stock operation.
                if (itemAberturaOP.getBatch() != null) {
                    dao.initialize(itemAberturaOP.getBatch().getProduto().getUnidadeMedida());
                    dao.initialize(itemAberturaOP.getBatch().getProduto().getUnidadeMedidaGerencial());
                }
            }
        }
        return ordemProducao;
    }

    /**
     * Picks the order with this number and company in the latest year (the highest nrAno) that has
     * one. Number and company are bound twice because the subquery repeats both conditions.
     */
    public OrdemProducao getByNrOP(final PesquisaOrdemProducao pesquisaOrdemProducao) throws AntaraException {

        final List<Object> param = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select orpr ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join fetch orpr.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("inner join fetch orpr.letraAno as lean ");
        hql.append("inner join fetch orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join fetch orpr.animalBase ");
        hql.append("inner join fetch orpr.artigo ");
        hql.append("left join fetch orpr.cor ");
        hql.append("where orpr.nrOrdemProducao = ? ");
        hql.append("and orpr.empresa = ? ");
        hql.append("and lean.nrAno = (select max(orpr.letraAno.nrAno) ");
        hql.append("                  from OrdemProducao as orpr ");
        hql.append("                  where orpr.nrOrdemProducao = ? ");
        hql.append("                   and orpr.empresa = ? ) ");
        param.add(pesquisaOrdemProducao.getNrOrdemProducao());
        param.add(pesquisaOrdemProducao.getEmpresa());
        param.add(pesquisaOrdemProducao.getNrOrdemProducao());
        param.add(pesquisaOrdemProducao.getEmpresa());

        final OrdemProducao ordemProducao = (OrdemProducao) dao.uniqueResult(hql.toString(), param.toArray());

        if (ordemProducao == null) {
            return null;
        }

        initializeToInforme(ordemProducao);
        // getOperacionais is iterated without a null check.
        for (final OpOperacional opOperacional : ordemProducao.getOperacionais()) {
            dao.initialize(opOperacional.getOperacao());
        }

        return ordemProducao;
    }

    /**
     * Copies the order, tries numeroAtual + 1 as its number and lets
     * updateOrdemProducaoWithNumeroValido adjust it. For example, 41 proposes 42 and returns
     * whatever number the copy ends with. The original order is never modified.
     */
    public int preparaNumValido(final OrdemProducao ordemProducao, final int numeroAtual) throws AntaraException {
        int numeroPrevistoOp = numeroAtual;

        final OrdemProducao opProximoNumero = new OrdemProducao();
        BeanUtils.copy(ordemProducao, opProximoNumero);
        numeroPrevistoOp++;
        opProximoNumero.setNrOrdemProducao(new Integer(numeroPrevistoOp));
        getNumeroValido(opProximoNumero);
        numeroPrevistoOp = opProximoNumero.getNrOrdemProducao();
        return numeroPrevistoOp;
    }

    public void getNumeroValido(final OrdemProducao opProximoNumero) throws AntaraException {
        updateOrdemProducaoWithNumeroValido(opProximoNumero);
    }

    /**
     * Adds "and <field> in (?, ?, ...)" with one bound parameter per comma-separated token of
     * values. A token wrapped in single quotes is bound as a String with the quotes stripped and
     * doubled quotes collapsed, so "'A','B''C'" binds "A" and "B'C". Any other token is bound as
     * an Integer, so "1, 3" binds 1 and 3, and a blank or non-numeric unquoted token throws
     * NumberFormatException. A quoted value that itself contains a comma is split apart, because
     * splitting happens before quote handling.
     */
    private void appendInList(final StringBuffer hql, final List<Object> param, final String field, final String values) {
        final StringBuffer placeholders = new StringBuffer();
        for (final String item : values.split(",")) {
            final String token = item.trim();
            // Length of at least 2 keeps a lone "'" from being read as an empty quoted string, so
            // it falls through to Integer.valueOf and fails.
            if (token.length() >= 2 && token.startsWith("'") && token.endsWith("'")) {
                param.add(token.substring(1, token.length() - 1).replace("''", "'"));
            } else {
                param.add(Integer.valueOf(token));
            }
            // The separator is chosen from the placeholders built so far, so the list never starts
            // with a comma, and each "?" lines up with the parameter added just above.
            placeholders.append(placeholders.length() == 0 ? "?" : ", ?");
        }
        hql.append("and ").append(field).append(" in ( ").append(placeholders).append(") ");
    }

}
