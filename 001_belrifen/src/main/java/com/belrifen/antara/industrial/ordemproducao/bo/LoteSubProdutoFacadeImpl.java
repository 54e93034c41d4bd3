/*
 * Loads, searches, saves and deletes LoteSubProduto records together with their SubProduto
 * children through DaoManager. get and queryByExample pass every result through initialize, which
 * hands each association of the lot and of its children to dao.initialize before the object is
 * returned. save first checks each child's qtGerencial/qtPrincipal factor against the product's
 * area limits. It then persists the lot without children, optionally fills its VolumeDTO, copies
 * the lot's fields onto each child and saves it via SubProdutoFacade, and finally reattaches the
 * children and saves the lot again. delete unlinks classification items, deletes each child via
 * SubProdutoFacade and then removes the lot.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.dao.impl.ParametroEncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ClassificacaoSubprodutoItemService;
import com.belrifen.antara.industrial.ordemproducao.domain.LoteSubProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class LoteSubProdutoFacadeImpl implements LoteSubProdutoFacade {

    @Resource
    private DaoManager dao;

    @Resource
    private SubProdutoFacade subProdutoFacade;

    /**
     * Supplies the next volume number in setarValoresNoVolumeDTO when the VolumeDTO has none yet.
     */
    @Resource(name = "numeracaoGeralVolumeService")
    protected NumeracaoVolumeService numeracaoVolumeService;

    /**
     * Read in setarValoresNoVolumeDTO to decide whether the VolumeDTO keeps the registration year
     * or gets 0.
     */
    @Resource(name = "parametroVolumeDAO")
    private ParametroVolumeDAO parametroVolumeDAO;

    @Resource(name = "classificacaoSubprodutoItemServiceImpl")
    private ClassificacaoSubprodutoItemService classificacaoSubprodutoItemService;

    @Resource(name = "pesoVolumeServiceImpl")
    private PesoVolumeService pesoVolumeService;

    @Resource(name="parametroEncerramentoOPImpl")
    private ParametroEncerramentoOPDAO parametroEncerramentoOPDAO;

    @Resource(name="ParametroIndustrialBO")
    private ParametroIndustrialBO parametroIndustrialBO;

    /**
     * Loads the lot by id and runs initialize on it, so the returned object already has its
     * associations and children initialized.
     */
    @Override
    public LoteSubProduto get(Integer idLoteSubProduto) {
        LoteSubProduto loteSubProduto = dao.get(LoteSubProduto.class, idLoteSubProduto);

        initialize(loteSubProduto);

        return loteSubProduto;
    }

    @Override
    public List<LoteSubProduto> queryByExample(LoteSubProduto example, LocalDate dtInicial, LocalDate dtFinal) {
        // Clears the example's registration date, which also changes the caller's object; the date
        // filter is built below only from dtInicial and dtFinal.
        example.setDtRegistro(null);
        List<Object> parameters = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();

        hql.append(" select losb from LoteSubProduto as losb ");
        // Parameters are positional: each value must be added to parameters in the same order as
        // its ? appears in hql, and every clause below keeps that order.
        hql.append(dao.createWhere(LoteSubProduto.class, example, "losb", parameters));

        // With both dates the filter is a closed range; with only one date it becomes an equality
        // on that day, e.g. passing only dtFinal returns only lots registered exactly on dtFinal.
        if (dtInicial != null) {
            parameters.add(dtInicial);
            if (dtFinal != null) {
                hql.append(" and losb.dtRegistro between ? and ? ");

                parameters.add(dtFinal);
            } else {
                hql.append(" and losb.dtRegistro = ? ");
            }
        } else if (dtFinal != null) {
            hql.append(" and losb.dtRegistro = ? ");
            parameters.add(dtFinal);
        }

        // Sub-products on the example act as an OR list of production orders: with two
        // sub-products on orders 10 and 20, subHql becomes "orpr.idOrdemProducao = ? or
        // orpr.idOrdemProducao = ?" with parameters 10 and 20; sub-products without an order are
        // skipped.
        List<SubProduto> subProdutos = example.getSubProdutos();

        if ((subProdutos != null) && (subProdutos.size() > 0)) {
            StringBuilder subHql = new StringBuilder();

            for (SubProduto subProduto : subProdutos) {
                if (subProduto.getOrdemProducao() != null) {
                    subHql.append(subHql.length() > 0 ? " or ": "");
                    subHql.append(" orpr.idOrdemProducao = ? ");
                    parameters.add(subProduto.getOrdemProducao().getIdOrdemProducao());
                }
            }

            // If no example sub-product has an order, subHql is empty and no clause is added.
            if (subHql.length() > 0) {
                // A lot matches when at least one of its SubProduto rows points to one of the
                // listed orders; sub-products not attached to any lot are excluded by the not-null
                // check.
                hql.append(" and losb.idLoteSubProduto in (select supr.loteSubProduto.idLoteSubProduto ");
                hql.append("                               from SubProduto as supr ");
                hql.append("                               left join supr.ordemProducao as orpr ");
                hql.append("                               left join supr.loteSubProduto as losp ");
                hql.append("                               where losp.idLoteSubProduto is not null and ( ");
                hql.append(subHql);
                hql.append(" ) ) ");
            }
        }

        // The cast is unchecked; the query selects only losb, so the elements are LoteSubProduto.
        List<LoteSubProduto> lotes = (List<LoteSubProduto>) dao.query(hql.toString(), parameters.toArray());

        // Each lot is initialized separately, so the DAO work grows with the number of lots
        // returned.
        for (LoteSubProduto loteSubProduto : lotes) {
            initialize(loteSubProduto);
        }

        return lotes;
    }

    /**
     * getOperacaoEstoque and getProduto are dereferenced without null checks, so the lot must
     * carry both; volume, sub-products, opOperacional and the order are guarded and may be absent.
     * Product, volume and order are passed to dao.initialize as their formatted strings rather
     * than as the objects.
     */
    private void initialize(final LoteSubProduto loteSubProduto) {
        dao.initialize(loteSubProduto.getEmpresa());
        dao.initialize(loteSubProduto.getLocalizacaoEstoque());
        dao.initialize(loteSubProduto.getOperacaoEstoque());
        dao.initialize(loteSubProduto.getOperacaoEstoque().getLocalizacaoDestino());
        dao.initialize(loteSubProduto.getOperacaoEstoque().getLocalizacaoOrigem());
        dao.initialize(loteSubProduto.getPessoa());
        dao.initialize(loteSubProduto.getProduto().toFormattedString());
        dao.initialize(loteSubProduto.getUnidadeMedida());
        dao.initialize(loteSubProduto.getUnidadeMedidaGer());
        if (loteSubProduto.getVolume() != null) {
        	dao.initialize(loteSubProduto.getVolume().toFormatedString());
        	dao.initialize(loteSubProduto.getVolume().getLinhaNumeracaoVolume());
        }
        dao.initialize(loteSubProduto.getArtigo());
        dao.initialize(loteSubProduto.getEstadoPele());
        dao.initialize(loteSubProduto.getEspessura());
        dao.initialize(loteSubProduto.getSubTipo());
        dao.initialize(loteSubProduto.getTamanho());
        dao.initialize(loteSubProduto.getClasse());

        if (loteSubProduto.getSubProdutos() != null) {
            dao.initialize(loteSubProduto.getSubProdutos());

            for (SubProduto subProduto : loteSubProduto.getSubProdutos()) {
                dao.initialize(subProduto);
                dao.initialize(subProduto.getMovimentoEstoque());
                dao.initialize(subProduto.getMaquina());
                dao.initialize(subProduto.getOpOperacional());

                if (subProduto.getOpOperacional() != null) {
                    dao.initialize(subProduto.getOpOperacional().getOperacao());
                }

                if (subProduto.getOrdemProducao() != null) {
                    OrdemProducao ordemProducao = subProduto.getOrdemProducao();

                    dao.initialize(ordemProducao.toFormatedString());
                    dao.initialize(ordemProducao.getEmpresa());
                    dao.initialize(ordemProducao.getLetraAno());
                    dao.initialize(ordemProducao.getTipoOrdemProducao());
                    dao.initialize(ordemProducao.getAnimalBase());
                    dao.initialize(ordemProducao.getUnidadeMedida());
                    dao.initialize(ordemProducao.getUnidadeMedidaGer());
                }
            }
        }
    }

    /**
     * Validation runs first over the whole item list, so a BusinessRuleException from either limit
     * check aborts before anything is saved; getSubProdutos must not be null since it is iterated.
     */
    @Override
    @AntaraTransactional
    @IntegrationPoint(value = "LoteSubProduto", methodAlias="save")
    public LoteSubProduto save(LoteSubProduto loteSubProduto) {

    	validaAreaMaximaPecaProdutoItens(loteSubProduto);
    	validaAreaMinimaPecaProdutoItens(loteSubProduto);

        // The children are held aside so the first save persists the lot alone; each child is then
        // linked to that saved lot through setLoteSubProduto.
        List<SubProduto> subProdutos = loteSubProduto.getSubProdutos();
        loteSubProduto.setSubProdutos(null);

        dao.save(loteSubProduto);

        // The DTO is filled before the loop because every child receives the lot's VolumeDTO.
        if (loteSubProduto.getDeveGerarVolume()){
            setarValoresNoVolumeDTO(loteSubProduto);

        }

        // Each child is overwritten with the lot's company, person, stock operation and location,
        // date, user, classification fields, units, product and volume data, so values set on the
        // child for these fields are lost.
        for (SubProduto subProduto: subProdutos) {
            subProduto.setEmpresa(loteSubProduto.getEmpresa());
            subProduto.setFuncionario(loteSubProduto.getPessoa());
            subProduto.setLoteExpediente(null);
            subProduto.setOperacaoEstoque(loteSubProduto.getOperacaoEstoque());
            subProduto.setLocalizacaoEstoque(loteSubProduto.getLocalizacaoEstoque());
            subProduto.setDtRegistro(loteSubProduto.getDtRegistro());
            subProduto.setUsuarioStamp(loteSubProduto.getUsuarioStamp());
            subProduto.setArtigo(loteSubProduto.getArtigo());
            subProduto.setClasse(loteSubProduto.getClasse());
            subProduto.setEspessura(loteSubProduto.getEspessura());
            subProduto.setEstadoPele(loteSubProduto.getEstadoPele());
            subProduto.setSubTipo(loteSubProduto.getSubTipo());
            subProduto.setTamanho(loteSubProduto.getTamanho());
            subProduto.setUnidadeMedida(loteSubProduto.getUnidadeMedida());
            subProduto.setUnidadeMedidaGer(loteSubProduto.getUnidadeMedidaGer());
            subProduto.setProduto(loteSubProduto.getProduto());
            subProduto.setDeveGerarVolume(loteSubProduto.getDeveGerarVolume());
            subProduto.setLoteSubProduto(loteSubProduto);
            subProduto.setVolumeDTO(loteSubProduto.getVolumeDTO());
            subProduto.setVolume(loteSubProduto.getVolume());
            subProduto.setDadosMedicaoBalanca(loteSubProduto.getDadosMedicaoBalanca());

            // For a batch-managed product without volume generation the child's batch must already
            // be an OrdemProducaoBatch, or the cast fails; it is stamped with the lot's product,
            // company and user, today's date and the child's own order.
            if (loteSubProduto.getDeveGerarVolume() == false && loteSubProduto.getProduto().isBatchManaged()){
                //caso o produto seja batch managed, preenche o lote da OP do subproduto
                OrdemProducaoBatch batchOP = (OrdemProducaoBatch) subProduto.getBatch();
                batchOP.setProduto(loteSubProduto.getProduto());
                batchOP.setEmpresa(loteSubProduto.getEmpresa());
                batchOP.setDtCriacao(new LocalDate());
                batchOP.setUsuarioStamp(loteSubProduto.getUsuarioStamp());
                batchOP.setOrdemProducao(subProduto.getOrdemProducao());
                subProduto.setBatch(batchOP);
            }
            subProdutoFacade.salvarSubProduto(subProduto);

            //o primeiro volume gerado pelos subprodutos eh atribuido ao loteSubProduto

            if (loteSubProduto.getDeveGerarVolume() && loteSubProduto.getVolume() == null){
                VolumeBatch volumeBatch = (VolumeBatch) subProduto.getBatch();
                loteSubProduto.setVolume(volumeBatch.getVolume());
            }
        }

        // Reattaches the saved children and saves the lot again so it is stored with its children
        // and with any volume taken from the first child.
        loteSubProduto.setSubProdutos(subProdutos);

        dao.save(loteSubProduto);

        return loteSubProduto;
    }

    /**
     * Needs a non-null VolumeDTO and dtRegistro; the year comes from dtRegistro.
     */
    private void setarValoresNoVolumeDTO(LoteSubProduto loteSubProduto) {
        VolumeDTO volumeDTO = loteSubProduto.getVolumeDTO();
        Empresa empresa = loteSubProduto.getEmpresa();
        volumeDTO.setEmpresa(empresa);
        volumeDTO.setUsuarioStamp(loteSubProduto.getUsuarioStamp());
        volumeDTO.setProduto(loteSubProduto.getProduto());
        int nrAno = loteSubProduto.getDtRegistro().getYear();
        volumeDTO.setNrAno(nrAno);
        // A number is drawn only when the DTO has none, so a number set by the caller is kept; a
        // freshly drawn one is marked as not yet saved.
        if (volumeDTO.getNrVolume() == null){
            Embalagem embalagem = volumeDTO.getEmbalagem();
            Long nrVolume = numeracaoVolumeService.getProximoNr(nrAno, embalagem, empresa, volumeDTO.getLinhaNumeracaoVolume());
            volumeDTO.setNrVolume(nrVolume);
            volumeDTO.setIsSavedVolume(false);
        }
        // The year is zeroed only after the number is drawn: the sequence lookup used the real
        // year, but the DTO ends up with nrAno 0 when the company's parameter is NAO.
        ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(empresa);
        if(parametroVolume.getDmUtilizaAnoSequencial() == SimNao.NAO){
            volumeDTO.setNrAno(0);
        }
    }

    @Override
    @AntaraTransactional
    @IntegrationPoint(value = "LoteSubProduto", methodAlias="delete")
    public void delete(LoteSubProduto loteSubProduto) {
        // Works on the lot reloaded by id, not on the caller's instance, so its children are the
        // stored ones.
        LoteSubProduto loteSubprodutoLoad = dao.load(LoteSubProduto.class, loteSubProduto.getIdLoteSubProduto());

        // Classification items are unlinked before any child is deleted.
        classificacaoSubprodutoItemService.unlink(loteSubprodutoLoad);

        for (Iterator<SubProduto> iterator = loteSubprodutoLoad.getSubProdutos().iterator(); iterator.hasNext();) {
            SubProduto subProduto = iterator.next();
            // Each child leaves the collection before it is deleted, so the lot no longer
            // references it when dao.delete runs on the lot.
            iterator.remove();
            subProdutoFacade.deletarSubProduto(subProduto);
        }

        loteSubprodutoLoad.setSubProdutos(null);

        dao.delete(loteSubprodutoLoad);
    }

    /**
     * Throws when a child's factor, qtGerencial divided by qtPrincipal through DecimalUtil,
     * exceeds the product's qtAreaMaximaPeca. Example: 50 over 10 gives 5.00; with a maximum of
     * 4.50 the difference is 0.50, so the message shows 4.50, 5.00 and 0.50. Items without a
     * product or without a positive maximum are skipped, and the first failing child ends the
     * check.
     */
    private void validaAreaMaximaPecaProdutoItens(LoteSubProduto loteSubProduto) {

		for (SubProduto item : loteSubProduto.getSubProdutos()) {
			Produto produto = item.getProduto();

			if (produto != null && produto.getQtAreaMaximaPeca() != null && produto.getQtAreaMaximaPeca() > 0D){
				Double fator = DecimalUtil.dividir(item.getQtGerencial(), item.getQtPrincipal(), 2);
				Double diferenca = DecimalUtil.subtrair(fator,produto.getQtAreaMaximaPeca(), 2);

				if(diferenca > 0.0){
					DecimalFormat df = new DecimalFormat("##0.00");

					String msg = DefaultMessages.get("PRODUTO") +": " + item.getProduto().toFormattedString()
							+"\n \n "+DefaultMessages.get("FATOR_MAXIMO_PERMITIDO") +": "+  df.format(produto.getQtAreaMaximaPeca())
							+"\n "+DefaultMessages.get("FATOR_REAL") +": "+  df.format(fator)
							+"\n "+DefaultMessages.get("ACIMA_DO_MAXIMO") +": "+df.format(diferenca);

					throw new BusinessRuleException(msg);
				}

			}

		}
	}

    /**
     * Throws when a child's factor is below the product's positive qtAreaMinimaPeca. Example: 30
     * over 10 gives 3.00; with a minimum of 3.50 the difference is -0.50, which the message
     * reports as below the minimum. A factor equal to the minimum passes.
     */
    private void validaAreaMinimaPecaProdutoItens(LoteSubProduto loteSubProduto) {
        for (SubProduto item: loteSubProduto.getSubProdutos()){
            Produto produto = item.getProduto();

            if (produto != null && produto.getQtAreaMinimaPeca() != null && produto.getQtAreaMinimaPeca() > 0D){
                Double fator = DecimalUtil.dividir(item.getQtGerencial(), item.getQtPrincipal(), 2);
                Double diferenca = DecimalUtil.subtrair(fator, produto.getQtAreaMinimaPeca(), 2);

                if (fator < produto.getQtAreaMinimaPeca()){
                    DecimalFormat df = new DecimalFormat("##0.00");
                    String msg = DefaultMessages.get("PRODUTO") +": " + item.getProduto().toFormattedString()
                            + "\n "+ DefaultMessages.get("VALOR_MINIMO")
                            + ": "+df.format(produto.getQtAreaMinimaPeca())
                            +"\n "+DefaultMessages.get("FATOR_REAL") +": "+  df.format(fator)
                            +"\n "+DefaultMessages.get("ABAIXO_DO_MINIMO") +": "+df.format(diferenca);

                    throw new BusinessRuleException(msg);
                }

            }

        }

    }

}
