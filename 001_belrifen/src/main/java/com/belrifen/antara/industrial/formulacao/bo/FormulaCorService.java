/*
 * Coordinates color formulas between callers and FormulaCorDAO. Lookups and queries pass straight
 * to the DAO, while save and delete run business checks first. Saving goes through isValid, which
 * needs every base formula's current version to have as many color-flagged items as the color
 * formula's current version has additions. It also rejects a repeated code in the same company
 * unless editing. Duplication reloads a formula, rebuilds its graph from bases down to the
 * products of the latest version with cleared ids, and saves it through the same validation, while
 * two report builders flatten additions and products into one sorted report view.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.dao.FormulaCorDAO;
import com.belrifen.antara.industrial.formulacao.domain.FormulaBaseCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorItemRepView;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorItemView;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorRepView;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorView;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.state.State;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FormulaCorService {

	/**
	 * Injected by the container; every method in this service reads and writes through it, and the
	 * service keeps no other state.
	 */
	@Resource
	protected FormulaCorDAO formulaCorDAO;

	/* --Services */
	public FormulaCor load(Integer idFormulaCor) {
		return formulaCorDAO.load(idFormulaCor);
	}

	@AntaraTransactional
	public void delete(FormulaCor bean) {

		// Every version is checked before the DAO delete is reached, so when any version has been
		// used the exception is thrown and nothing has been deleted yet.
		for (FormulaCorVersao versao : bean.getFormulasCoresVersoes()) {
			if (versaoJaUtilizada(versao)) {

				I18nMessage message = I18nMessage.create()
						.concatI18n("FORMULA_COR_JA_UTILIZADA_IMPOSSIVEL_EXCLUIR")
						.end();

				throw new BusinessRuntimeInternationalizedException(message);
			}
		}

		formulaCorDAO.delete(bean);

	}

	public List<FormulaCorView> query(FormulaCor bean, LocalDate dtInicial, LocalDate dtFinal, Empresa empresa, boolean isSearchOnlyEsperandoLiberado) {
		return formulaCorDAO.query(bean, dtInicial, dtFinal, empresa, isSearchOnlyEsperandoLiberado);
	}

	public List<FormulaCorView> queryVersao(Empresa empresa, FormulaCor bean,
											FormulaCorVersao exampleVersao, LocalDate dtInicial, LocalDate dtFinal) {
		return formulaCorDAO.queryVersao(empresa, bean, exampleVersao, dtInicial, dtFinal);
	}

	/* --Persistence */

	@AntaraTransactional
	public FormulaCor save(FormulaCor bean, State currentState) {
		// isValid either returns true or throws BusinessRuleException, so a broken rule reaches
		// the caller as an exception, and the transaction annotation covers both the checks and
		// the write.
		if (isValid(bean, currentState))
			return saveWithoutValidate(bean);

		return null;
	}

	public FormulaCor saveWithoutValidate(FormulaCor bean) {
		// The instance returned by the DAO is what goes back to the caller, and it may differ from
		// the argument.
		bean = formulaCorDAO.save(bean);
		return bean;
	}

	/*
	 * -- Aplication Rules
	 */

	boolean isValid(FormulaCor bean, State currentState) {

		// Package-private rule check. The number of additions in the current version is the target
		// every base formula must match: for example, 3 additions require exactly 3 items marked
		// "S" in each base formula's current version.
		Integer nrAdicoes = bean.getVersaoAtual().getFormulasCoresAdicoes().size();

		for (FormulaBaseCor formulaBase : bean.getFormulasBasesCores()) {

			Integer nrCores = 0;

			for (FormulaItem formulaItem : formulaBase.getFormula().getFormulaVersaoAtual().getFormulasItens()) {
				// Only items whose dmFormulaCor is exactly "S" are counted; null or any other
				// value is ignored.
				if ("S".equals(formulaItem.getDmFormulaCor()))
					nrCores++;
			}

			// Integer.equals compares the values, and the first mismatching base formula stops the
			// check with an exception naming that formula's cdFormula.
			if (!nrAdicoes.equals(nrCores))
				throw new BusinessRuleException(DefaultMessages.formatMessage(
						DefaultMessages.get("A_FORMULA_NAO_CORRESPONDO_AO_NUMERO_DE_ADICOES_EXISTENTES_NESTA_FORMULA_COR"),
						new String[]{formulaBase.getFormula().getCdFormula()}));

		}

		// In EDIT the stored row of this same formula would match its own code, so the uniqueness
		// lookup by code and company runs only for other states such as NEW.
		if (!State.EDIT.equals(currentState)) {
			if (null != formulaCorDAO.getByCodeAndCompany(bean.getCdFormulaCor(),
					bean.getEmpresa()))
				throw new BusinessRuleException(DefaultMessages.get("O_CODIGO_DA_FOMRULA_COR_NAO_PODE_REPETIR_NA_MESMA_EMPRESA"));
		}

		return true;
	}

	public List<FormulaCorItemView> createComposicaoItemFormulaCorView(Integer idFormulaCor) {
		// Turns every product of every addition in the current version into one row; a missing
		// formula or a version without additions gives an empty list, not null.
		List<FormulaCorItemView> result = new ArrayList<FormulaCorItemView>();

		FormulaCor load = this.load(idFormulaCor);

		if ((load != null) && (CollectionsUtil.isNotEmpty(load.getVersaoAtual().getFormulasCoresAdicoes()))) {
			for (FormulaCorAdicao adicao : load.getVersaoAtual().getFormulasCoresAdicoes()) {
				for (FormulaCorProduto formulaProduto : adicao.getFormulasCoresProdutos()) {

					FormulaCorItemView view = new FormulaCorItemView();

					view.setCdProduto(formulaProduto.getProduto().getCdProduto());
					view.setNmProduto(formulaProduto.getProduto().getNmProduto());
					view.setNrAdicao(adicao.getNrAdicao());
					view.setPeMaterial(formulaProduto.getPeMaterial());
					view.setSequencia(formulaProduto.getSqFormulaCorProduto());

                    result.add(view);
				}
			}
		}

		// Orders rows by addition number, then by product sequence within an addition; for example
		// (2,1),(1,2),(1,1) becomes (1,1),(1,2),(2,1).
		Collections.sort(result, new Comparator<FormulaCorItemView>() {
			@Override
			public int compare(FormulaCorItemView o1, FormulaCorItemView o2) {
				int result = o1.getNrAdicao().compareTo(o2.getNrAdicao());
				if (result == 0) {
					result = o1.getSequencia().compareTo(o2.getSequencia());
				}
				return result;
			}
		});

		return result;
	}


	public boolean versaoJaUtilizada(FormulaCorVersao versao) {
		return formulaCorDAO.versaoJaUtilizada(versao);
	}

	public boolean existsCodigo(String value) {
		return formulaCorDAO.existsCodigo(value);
	}


	public FormulaCor duplicarFormula(FormulaCor formulaCor, String newFormula, String nmUsuario){
		// The argument is only used for its id: the formula is reloaded so the copy is built from
		// the stored graph, not from whatever state the caller holds.
		formulaCor = load(formulaCor.getIdFormulaCor());

		// FORMULA COR
		FormulaCor newFormulaCor = new FormulaCor();
		// Each level below follows the same pattern: BeanUtils.copy into a new object, id set to
		// null, user stamp set to nmUsuario, and the parent link pointed at the new parent.
		BeanUtils.copy(formulaCor, newFormulaCor);

		// Ajuste dos atributos da nova fórmula
		newFormulaCor.setCdFormulaCor(newFormula);

		newFormulaCor.setFormulasCoresItens(null);
		// Fresh lists are assigned so the children added below go into collections owned by the
		// new formula; the item list is set to null and not carried over.
		newFormulaCor.setFormulasBasesCores(new ArrayList<FormulaBaseCor>());
		newFormulaCor.setFormulasCoresVersoes(new ArrayList<FormulaCorVersao>());
		newFormulaCor.setUsuarioStamp(nmUsuario);
		newFormulaCor.setIdFormulaCor(null);

		// FORMULA BASE COR
		for (FormulaBaseCor formulaBaseCorOld : formulaCor.getFormulasBasesCores()) {
			FormulaBaseCor formulaBaseNew = new FormulaBaseCor();
			BeanUtils.copy(formulaBaseCorOld, formulaBaseNew);

			formulaBaseNew.setIdFormulaBaseCor(null);
			formulaBaseNew.setUsuarioStamp(nmUsuario);
			formulaBaseNew.setFormulaCor(newFormulaCor);

			newFormulaCor.getFormulasBasesCores().add(formulaBaseNew);
		}

		// FORMULA COR VERSAO
		formulaCor.refreshUltimaFormulaVersao();
		FormulaCorVersao formulaCorVersaoOld = formulaCor.getUltimaFormulaVersao();

		FormulaCorVersao formulaVersaoNew = new FormulaCorVersao();
		BeanUtils.copy(formulaCorVersaoOld, formulaVersaoNew);

		// The copy starts its own history as version 1, dated today and not marked as coming from
		// integration.
		formulaVersaoNew.setNrVersao(1);
		formulaVersaoNew.setUsuarioStamp(nmUsuario);
		formulaVersaoNew.setIdFormulaCorVersao(null);
		formulaVersaoNew.setProvenienteIntegracao(false);
		formulaVersaoNew.setDtCriacao(new LocalDate());
		formulaVersaoNew.setFormulasCoresAdicoes(new ArrayList<FormulaCorAdicao>());
		formulaVersaoNew.setFormulaCor(newFormulaCor);

		newFormulaCor.getFormulasCoresVersoes().add(formulaVersaoNew);

		// FORMULA COR ADICAO
		for (FormulaCorAdicao formulaCorAdicao : formulaCorVersaoOld.getFormulasCoresAdicoes()) {
			FormulaCorAdicao adicao = new FormulaCorAdicao();
			BeanUtils.copy(formulaCorAdicao, adicao);
			adicao.setIdFormulaCorAdicao(null);
			adicao.setUsuarioStamp(nmUsuario);
			adicao.setFormulaCorVersao(formulaVersaoNew);
			adicao.setFormulasCoresProdutos(new ArrayList<FormulaCorProduto>());

			// FORMULA COR PRODUTO
			for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
				FormulaCorProduto formulaProduto = new FormulaCorProduto();
				BeanUtils.copy(formulaCorProduto, formulaProduto);
				formulaProduto.setIdFormulaCorProduto(null);
				formulaProduto.setUsuarioStamp(nmUsuario);
				formulaProduto.setFormulaCorAdicao(adicao);
				adicao.getFormulasCoresProdutos().add(formulaProduto);
			}

			formulaVersaoNew.getFormulasCoresAdicoes().add(adicao);
		}

		// Saving as NEW runs isValid, so a newFormula code already used in the same company, or a
		// base formula whose color-item count differs from the addition count, throws here; save's
		// return value is discarded and the locally built object is returned.
		save(newFormulaCor, State.NEW);

		return newFormulaCor;
	}

	public List<FormulaCorRepView> reportManager(FormulaCor bean) {
		// Reloads by id, then builds exactly one report view: header fields are copied only when
		// present, and one item row is added per product of each addition in the current version.
		bean = load(bean.getIdFormulaCor());

		List<FormulaCorRepView> result = new ArrayList<FormulaCorRepView>();

		FormulaCorRepView view = new FormulaCorRepView();

		if (bean.getArtigo() != null) {
			view.setCdArtigo(bean.getArtigo().getCdDetalheCaracteristica());
			view.setNmArtigo(bean.getArtigo().getNmDetalheCaracteristica());
		}

		if (bean.getCor() != null) {
			view.setCdCor(bean.getCor().getCdDetalheCaracteristica());
			view.setNmCor(bean.getCor().getNmDetalheCaracteristica());
		}

		if (bean.getCdFormulaCor() != null) {
			view.setCdFormulaCor(bean.getCdFormulaCor());
		}

		if (bean.getProduto() != null) {
			view.setCdProduto(bean.getProduto().getCdProduto());
			view.setNmProduto(bean.getProduto().getNmProduto());
		}


		if(bean.getDmTipoFormula() != null){
			view.setDmTipoFormula(bean.getDmTipoFormula().toString());
		}

		if (bean.getNmFormulaCor() != null) {
			view.setNmFormulaCor(bean.getNmFormulaCor());
		}

		if(bean.getTxObservacao() != null){
			view.setTxObservacao(bean.getTxObservacao());
		}

		// Each row carries the addition number and the addition's observation text as its name,
		// plus the product code, name, percentage and sequence.
		for(FormulaCorAdicao adicao : bean.getVersaoAtual().getFormulasCoresAdicoes()){
			for(FormulaCorProduto formulaCorProduto : adicao.getFormulasCoresProdutos()){

				FormulaCorItemRepView itemView = new FormulaCorItemRepView();

				itemView.setAdicao(adicao.getNrAdicao());
				itemView.setCdProduto(formulaCorProduto.getProduto().getCdProduto());
				itemView.setNmProduto(formulaCorProduto.getProduto().getNmProduto());
				itemView.setNmAdicao(adicao.getTxObservacao());
				itemView.setPercentual(formulaCorProduto.getPeMaterial());
				itemView.setSequencia(formulaCorProduto.getSqFormulaCorProduto());

				view.addItem(itemView);
			}
		}
		// Items are sorted by FormulaCorItemRepView's natural ordering before the single view is
		// wrapped in the list.
		Collections.sort(view.getItens());
		result.add(view);

		return result;
	}

    public FormulaCorVersao loadVersao(Integer idFormulaCor, Integer nrVersao) {
        return formulaCorDAO.loadVersao(idFormulaCor, nrVersao);
    }

    /**
     * The mode depends on ldDtInicial. With a start date it reports the formula of each version
     * that reportVersao returns for the filters; without one it reports the single version picked
     * by the formula id and beanVersao's version number.
     */
    public List<FormulaCorRepView> reportManagerVersao(FormulaCor bean, FormulaCorVersao beanVersao, LocalDate ldDtInicial, LocalDate ldDtFinal) {

        if (ldDtInicial != null) {
            List<FormulaCorRepView> result = null;
            List<FormulaCorVersao> list = formulaCorDAO.reportVersao(bean, beanVersao, ldDtInicial, ldDtFinal);
            if (CollectionsUtil.isNotEmpty(list)) {
                result = new ArrayList<FormulaCorRepView>();
                for (FormulaCorVersao versao : list) {
                    // reportManager reloads each version's formula and lists that formula's
                    // current additions, so a formula appears once per returned version; when the
                    // DAO returns nothing the result stays null rather than an empty list.
                    result.addAll(reportManager(versao.getFormulaCor()));
                }
            }

            return result;
        }

        // Loads the requested version and takes its formula from it, so the header comes from that
        // formula while the rows below come from this version, not the current one.
        beanVersao = loadVersao(bean.getIdFormulaCor(), beanVersao.getNrVersao());
        bean = beanVersao.getFormulaCor();

        List<FormulaCorRepView> result = new ArrayList<FormulaCorRepView>();

        FormulaCorRepView view = new FormulaCorRepView();

        if (bean.getArtigo() != null) {
            view.setCdArtigo(bean.getArtigo().getCdDetalheCaracteristica());
            view.setNmArtigo(bean.getArtigo().getNmDetalheCaracteristica());
        }

        if (bean.getCor() != null) {
            view.setCdCor(bean.getCor().getCdDetalheCaracteristica());
            view.setNmCor(bean.getCor().getNmDetalheCaracteristica());
        }

        if (bean.getCdFormulaCor() != null) {
            view.setCdFormulaCor(bean.getCdFormulaCor());
        }

        if (bean.getProduto() != null) {
            view.setCdProduto(bean.getProduto().getCdProduto());
            view.setNmProduto(bean.getProduto().getNmProduto());
        }

        if(bean.getDmTipoFormula() != null){
            view.setDmTipoFormula(bean.getDmTipoFormula().toString());
        }

        if (bean.getNmFormulaCor() != null) {
            view.setNmFormulaCor(bean.getNmFormulaCor());
        }

        if(bean.getTxObservacao() != null){
            view.setTxObservacao(bean.getTxObservacao());
        }

        // Rows are built the same way as in reportManager, but from beanVersao's additions.
        for(FormulaCorAdicao adicao : beanVersao.getFormulasCoresAdicoes()){
            for(FormulaCorProduto formulaCorProduto : adicao.getFormulasCoresProdutos()){

                FormulaCorItemRepView itemView = new FormulaCorItemRepView();

                itemView.setAdicao(adicao.getNrAdicao());
                itemView.setCdProduto(formulaCorProduto.getProduto().getCdProduto());
                itemView.setNmProduto(formulaCorProduto.getProduto().getNmProduto());
                itemView.setNmAdicao(adicao.getTxObservacao());
                itemView.setPercentual(formulaCorProduto.getPeMaterial());
                itemView.setSequencia(formulaCorProduto.getSqFormulaCorProduto());

                view.addItem(itemView);
            }
        }
        Collections.sort(view.getItens());
        result.add(view);

        return result;
    }

}
