/*
 * Turns recipe formulas into BOM transfer objects and sends them through the inherited sendBOMs
 * call, after checking each formula against its stored copy. The main path is createResume: it
 * loads the persisted formula by id and validates. It then builds one BomFormula with current and
 * deleted items, may add an entry for the previous version, and copies every entry to each linked
 * company. sendBOM later turns that list into BomDTO headers with filtered item DTOs. Company
 * release, company inactivation and deletion build plain header DTOs directly and send them. The
 * injected DaoManager is the only shared state; it loads the stored formula and evicts it
 * afterwards.
 */
package com.belrifen.antara.industrial.formulacao.integracao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.integracao.AbstractBOMIntegration;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.integration.inbound.fichatecnica.BomDTO;
import com.belrifen.antara.integration.inbound.fichatecnica.BomItemDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.collection.PersistentBag;

/**
 * Integration service for formulas. The generic parameters fix the resume type to a list of
 * BomFormula entries and the item type to BomFormulaItem, the same list type that sendBOM and
 * forceCreate accept.
 */
@AntaraService
public class IntegracaoFormulaBO extends AbstractBOMIntegration<List<BomFormula>, BomFormulaItem> {

    /**
     * Set through setDao and needed before createResume or createResumeDelete run, since both load
     * the stored formula through it and evict it at the end.
     */
    private DaoManager dao;

    public void setDao(DaoManager dao) {
        this.dao = dao;
    }

    /**
     * Runs the header checks, then the at-least-one-product check, then the per-item checks over
     * the current version's items. Any failure is thrown as a BusinessRuleException and stops
     * createResume before items are built. When it returns, the result is always true.
     */
    private boolean validate(Formula formula, Formula formulaOld, BomFormula bomFormula) throws BusinessRuleException, AntaraException {
        validateHeader(formula, formulaOld, bomFormula);
        validateItemsProducts(formula);
        for (FormulaItem formulaItem : formula.getFormulaVersaoAtual().getFormulasItens()) {
            validateItem(formulaItem, formulaOld);
        }
        return true;
    }

    private void validateHeader(Formula formula, Formula formulaOld, BomFormula bomFormula) throws BusinessRuleException {
        // A create action is rejected while the formula's situation is I, before any
        // required-field check runs.
        if ("C".equals(bomFormula.getAction()) && "I".equals(formula.getDmSituacao()))
            throw new BusinessRuleException("Situation must be active");
        // Required fields are checked one at a time, so only the first missing one is reported.
        if (formula.getProdutoQuimico() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("PRODUTO")}));
        }
        if (formula.getFtUtilizacao() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("UTILIZACAO")}));
        }
        if (formula.getDtValidadeInicial() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("DATA_INICIAL_VALIDADE")}));
        }
        if (formula.getDtValidadeFinal() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("DATA_FINAL_VALIDADE")}));
        }
        if (formula.getQtBase() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("QUANTIDADE_BASE")}));
        }
        if (formula.getDmSituacao() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("SITUACAO")}));
        }

        // Both economic lot limits are reported under one message, and either one missing fails.
        if (formula.getQtLoteMinimo() == null || formula.getQtLoteMaximo() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("LOTE_ECONOMICO")}));
        }

        // Comparisons with the stored copy apply only to an existing formula. A new one has no id,
        // so formulaOld is null and these checks are skipped.
        if (formulaOld != null) {
            if (!formula.getProdutoQuimico().getCdProduto().equals(formulaOld.getProdutoQuimico().getCdProduto())) {
                throw new BusinessRuleException("Product can not be changed");
            }

            // Utilization may change only when the current version differs from the stored current
            // version. For example, a new version with a null id makes isTheSameVersion false and
            // lets the change through.
            if (!formula.getFtUtilizacao().getIdUtilizacao()
                    .equals(formulaOld.getFtUtilizacao().getIdUtilizacao()) &&
            isTheSameVersion(formula, formulaOld)) {
                throw new BusinessRuleException("Utilization can not be changed");
            }

            // Validity dates are locked on the same version unless the formula is waiting for
            // release. With that flag set, the inner test is skipped entirely.
            if (!formula.isEsperandoLiberacao())
                if ((!formula.getDtValidadeInicial().equals(formulaOld.getDtValidadeInicial()) ||
                        !formula.getDtValidadeFinal().equals(formulaOld.getDtValidadeFinal())) &&
                isTheSameVersion(formula, formulaOld)) {
                    throw new BusinessRuleException("Validity can not be changed");
                }
        }
    }

    /**
     * Counts only items that carry a product, so a version whose items all lack a product, or that
     * has no items, fails. These are also the only items that addItens later sends.
     */
    private void validateItemsProducts(Formula formula) throws BusinessRuleException {
        List<FormulaItem> itensComProduto = new ArrayList<>();
        for (FormulaItem formulaItem : formula.getFormulaVersaoAtual().getFormulasItens()) {
            if (formulaItem.getProduto()!= null)
                itensComProduto.add(formulaItem);
        }
        if (itensComProduto.size() < 1) {
            throw new BusinessRuleException("To save the Recipe it is mandatory to inform at least one item with material assigned");
        }
    }

    /**
     * When formulaOld is null, as when called from updateItensBOM, only the category check and the
     * header-product check run.
     */
    private void validateItem(FormulaItem formulaItem, Formula formulaOld) throws BusinessRuleException {
        if (formulaItem.getProduto() != null && formulaItem.getDmCategoriaItem() == null)
            throw new BusinessRuleException("There is item without category");

        // Reaches the header product through the item's own version and formula, so the item must
        // be linked back to its formula.
        if ((formulaItem.getProduto() != null &&
                formulaItem.getFormulaVersao().getFormula().getProdutoQuimico().equals(formulaItem.getProduto()))) {
            throw new BusinessRuleException("There is an item with the same product of the header");
        }

        if (formulaOld != null) {
            // Item locks apply only when the item's version did not come from integration and the
            // stored current version number equals the new one, meaning the same version is being
            // edited. Stored items are matched to edited items by id.
            if (!formulaItem.getFormulaVersao().isProvenienteIntegracao() && formulaOld.getFormulaVersaoAtual().getNrVersao().equals(formulaItem.getFormulaVersao().getFormula().getFormulaVersaoAtual().getNrVersao()))
                for (FormulaItem itemOld : formulaOld.getFormulaVersaoAtual().getFormulasItens()) {
                    // Adding a product to an item without one, or clearing an item's product,
                    // fails here. Swapping one product for another does not trigger this check.
                    if ((itemOld.getIdFormulaItem().equals(formulaItem.getIdFormulaItem())) &&
                            ((itemOld.getProduto() == null && formulaItem.getProduto() != null) ||
                                    (itemOld.getProduto() != null && formulaItem.getProduto() == null))) {
                        throw new BusinessRuleException("Product has removed or added");
                    }
                    // Category must stay the same: null to a value, a value to null, and two
                    // different values all fail, while both null passes.
                    if ((itemOld.getIdFormulaItem().equals(formulaItem.getIdFormulaItem())) &&
                            ((itemOld.getDmCategoriaItem() == null && formulaItem.getDmCategoriaItem() != null) ||
                                    (itemOld.getDmCategoriaItem() != null && formulaItem.getDmCategoriaItem() == null) ||
                                    (formulaItem.getDmCategoriaItem() != null && itemOld.getDmCategoriaItem() != null && !formulaItem.getDmCategoriaItem().equals(itemOld.getDmCategoriaItem())))) {
                        throw new BusinessRuleException("Item Category cannot be changed");
                    }
                }
        }
    }

    /**
     * Returns false when the new current version has no id yet or the stored formula has no
     * current version. Otherwise it compares the two version ids.
     */
    private boolean isTheSameVersion(Formula formula, Formula formulaOld) {
        if (formula.getFormulaVersaoAtual().getIdFormulaVersao() != null && formulaOld.getFormulaVersaoAtual() != null) {
            return formula.getFormulaVersaoAtual().getIdFormulaVersao().equals(formulaOld.getFormulaVersaoAtual().getIdFormulaVersao());
        }
        return false;
    }

    private boolean canAddFormulaItem(FormulaItem formulaItem) {
        return formulaItem.getProduto() != null;
    }

    /**
     * Returns null for a formula without an id. Otherwise it returns the row fetched through the
     * DAO, which callers compare against the edited instance.
     */
    private Formula loadFormulaOld(Formula formula) throws AntaraException {
        Formula formulaOld = null;
        if (formula.getIdFormula() != null) {
            formulaOld = dao.get(Formula.class, formula.getIdFormula());
        }
        return formulaOld;
    }

    /**
     * Builds the list that sendBOM consumes, and the order of steps matters. Validation runs
     * before any item is built. addItens and addDeletes fill the same item list. The
     * previous-version entry is added before addOthersCompanies so it is copied per company too.
     * The stored copy is evicted last because addOthersVersions still reads it.
     */
    @Override
    public List<BomFormula> createResume(Object bean) throws BusinessRuleException, AntaraException {
        Formula formula = (Formula) bean;

        List<BomFormula> boms = new ArrayList<>();

        Formula formulaOld = loadFormulaOld(formula);

        BomFormula bomFormula = new BomFormula(formula, formulaOld, formula.getEmpresa(), formula.getDmSituacao());

        validate(formula, formulaOld, bomFormula);

        List<BomFormulaItem> itens = new ArrayList<>();
        addItens(formula, bomFormula, itens);
        // Deleted items follow the current ones in the same list, each tagged with action D.
        addDeletes(formula, bomFormula, itens);

        bomFormula.setItens(itens);

        boms.add(bomFormula);
        addOthersVersions(formula, boms, formulaOld, bomFormula);
        // Example: the main entry plus a previous-version entry, with two linked companies and no
        // skipped pairs, gains four copies, giving six entries.
        addOthersCompanies(formula, boms);
        dao.evict(formulaOld);
        return boms;
    }

    /**
     * Sends one header without items to release the current version to the given company. The
     * action depends on the company's previous situation for this formula.
     */
    @Override
    public void liberateBOMToCompany(Object bean, String dmSituacaoAnteriorFormulaEmpresa, Empresa empresa) throws BusinessRuleException, AntaraException, MalformedURLException {
        Formula formula = (Formula) bean;

        if (formula.getProdutoQuimico() == null)
            throw new BusinessRuleException("Recipe must have Product");

        // Fails only when the formula's situation and the company's previous situation are both I;
        // either one alone is allowed.
        if ("I".equals(formula.getDmSituacao()) && "I".equals(dmSituacaoAnteriorFormulaEmpresa))
            throw new BusinessRuleException("Recipe do not be Actived to Company " + empresa.getNmFantasia() + ". Recype is Inactive.");

        BomDTO formulaDTO = null;

        if ("I".equals(dmSituacaoAnteriorFormulaEmpresa))
            formulaDTO = createHeaderDTO(empresa, formula, formula.getFormulaVersaoAtual().getNrVersao(), "R", formula.getDmSituacao());
        else {
            formulaDTO = createHeaderDTO(empresa, formula, formula.getFormulaVersaoAtual().getNrVersao(), "L", formula.getDmSituacao());
            formulaDTO.setNewBOM(true);
        }

        List<BomDTO> boms = new ArrayList<>();
        boms.add(formulaDTO);
        sendBOMs(boms);
    }

    /**
     * Items are sent only when the inherited canAddItens allows it for this entry, and only items
     * that have a product. On a create action each item is forced to action C; otherwise the
     * BomFormulaItem constructor sets the item's action.
     */
    private void addItens(Formula formula, BomFormula bomFormula, List<BomFormulaItem> itens) {
        if (canAddItens(bomFormula)) {
            for (FormulaItem formulaItem : formula.getFormulaVersaoAtual().getFormulasItens()) {
                if (canAddFormulaItem(formulaItem)) {
                    if ("C".equals(bomFormula.getAction()))
                        itens.add(new BomFormulaItem(formulaItem, bomFormula, "C"));
                    else
                        itens.add(new BomFormulaItem(formulaItem, bomFormula));
                }
            }
        }
    }

    /**
     * Deletions are computed only for a non-create action on a current version that already has an
     * id. getItensDeletes supplies the removed items, and those without a product are dropped, as
     * in addItens.
     */
    private void addDeletes(Formula formula, BomFormula bomFormula, List<BomFormulaItem> itens) {
        if (!"C".equals(bomFormula.getAction())) {
            if (formula.getFormulaVersaoAtual().getIdFormulaVersao() != null) {
                List<FormulaItem> deletes = getItensDeletes(formula);
                for (FormulaItem item : deletes) {
                    if (canAddFormulaItem(item)) {
                        BomFormulaItem bomFormulaItem = new BomFormulaItem(item, bomFormula);
                        bomFormulaItem.setAction("D");
                        itens.add(bomFormulaItem);
                    }
                }
            }
        }
    }

    private void addOthersVersions(Formula formula, List<BomFormula> boms, Formula formulaOld, BomFormula bomFormula) {
        FormulaVersao formulaVersao = formula.getFormulaVersaoAtual();
        if (formulaVersao.getNrVersao() > 1) {
            Integer nrVersaoAnterior = formulaVersao.getNrVersao() - 1;
            FormulaVersao versaoAnterior = formula.getFormulaVersao(nrVersaoAnterior);
            if ("C".equals(bomFormula.getAction()) && versaoAnterior != null && !"I".equals(formulaOld.getDmSituacao()))
                boms.add(new BomFormula(formula, formulaOld, "I", nrVersaoAnterior, formula.getEmpresa(), "I"));
        }
    }

    private boolean isActivationOrInactivationToCompanyInactive(BomFormula bomFormula, FormulaEmpresa formulaEmpresa) {
        return ("A".equals(bomFormula.getAction()) || "I".equals(bomFormula.getAction())) &&
                "I".equals(formulaEmpresa.getDmSituacao());
    }

    private void addOthersCompanies(Formula formula, List<BomFormula> boms) {
        if (formula.getFormulasEmpresas() != null) {
            List<BomFormula> bomsEmpresas = new ArrayList<>();
            for (BomFormula bomFormula : boms) {
                for (FormulaEmpresa formulaEmpresa : formula.getFormulasEmpresas()) {
                    if (!isActivationOrInactivationToCompanyInactive(bomFormula, formulaEmpresa)) {
                        String dmSituacao = "I".equals(bomFormula.getDmSituacao()) ? "I" : formulaEmpresa.getDmSituacao();
                        BomFormula copyBomFormula = new BomFormula(bomFormula, dmSituacao);
                        copyBomFormula.setEmpresa(formulaEmpresa.getEmpresa());
                        bomsEmpresas.add(copyBomFormula);
                    }
                }
            }
            boms.addAll(bomsEmpresas);
        }
    }

    /**
     * Delete counterpart of addOthersCompanies: each delete header already in the list gets one
     * delete header per linked company, using that header's version number. The new headers are
     * also buffered and appended after the loops.
     */
    private void deleteOthersCompanies(Formula formula, List<BomDTO> boms) {
        if (formula.getFormulasEmpresas() != null) {
            List<BomDTO> bomsEmpresas = new ArrayList<>();
            for (BomDTO bomFormula : boms) {
                for (FormulaEmpresa formulaEmpresa : formula.getFormulasEmpresas()) {
                    BomDTO bomEmpresaDTO = createHeaderBOMDelete(formula, bomFormula.getIdFtAlternativa(), formulaEmpresa.getEmpresa());
                    bomsEmpresas.add(bomEmpresaDTO);
                }
            }
            boms.addAll(bomsEmpresas);
        }
    }

    /**
     * Converts each BomFormula into a header DTO with its item DTOs, passes the items through the
     * inherited filter before attaching them, and sends all headers in one sendBOMs call.
     */
    @Override
    public void sendBOM(List<BomFormula> boms) throws MalformedURLException, BusinessRuleException {

        List<BomDTO> bomsDTO = new ArrayList<>();

        for (BomFormula bomFormula : boms) {
            BomDTO formulaDTO = createHeaderDTO(bomFormula);
            List<BomItemDTO> itens = new ArrayList<>();
            for (BomFormulaItem bomFormulaItem : bomFormula.getItens()) {
                itens.add(createItemDTO(formulaDTO, bomFormulaItem));
            }
            formulaDTO.getItens().addAll(filter(itens));

            bomsDTO.add(formulaDTO);
        }

        sendBOMs(bomsDTO);
    }

    /**
     * Maps a BomFormula to a header DTO. The action and the five change flags come from the entry;
     * product, dates, utilization and quantities come from its formula, with null guards. The
     * version number goes into IdFtAlternativa, the minimum lot into the plan lot and the maximum
     * lot into the maximum lot. Unlike the private overload, this one does not set the creator
     * company.
     */
    @Override
    public BomDTO createHeaderDTO(Object bom) {
        BomFormula bomFormula = (BomFormula) bom;
        BomDTO formulaDTO = new BomDTO();
        formulaDTO.setAction(bomFormula.getAction());
        formulaDTO.setNewBOM(bomFormula.isNewFormula());
        formulaDTO.setNewVersion(bomFormula.isNewVersion());
        formulaDTO.setUpdateVersion(bomFormula.isUpdateVersion());
        formulaDTO.setUpdateActiveToInactive(bomFormula.updateActiveToInactive());
        formulaDTO.setUpdateInactiveToActive(bomFormula.updateInactiveToActive());
        formulaDTO.setIsCopyToOtherCompany(bomFormula.isCopyToOtherCompany());
        // The company comes from the entry, and addOthersCompanies replaces it on each copy, so
        // each copy is addressed to its own company.
        formulaDTO.setCdEmpresa(bomFormula.getEmpresa().getCdEmpresa());
        formulaDTO.setIdBom(bomFormula.getFormula().getIdFormula());
        // Type code F is set on each header built in this class.
        formulaDTO.setDmTipoBom("F");
        formulaDTO.setCdProduto(bomFormula.getFormula().getProdutoQuimico() == null ? null :
                bomFormula.getFormula().getProdutoQuimico().getCdProduto());
        formulaDTO.setDtInicialValidade(bomFormula.getFormula().getDtValidadeInicial() == null ? null :
                DateUtils.getMillis(bomFormula.getFormula().getDtValidadeInicial()));
        formulaDTO.setDtFinalValidade(bomFormula.getFormula().getDtValidadeFinal() == null ? null :
                DateUtils.getMillis(bomFormula.getFormula().getDtValidadeFinal()));
        formulaDTO.setIdFtAlternativa(bomFormula.getNrVersion());
        formulaDTO.setIdFtUtilizacao(bomFormula.getFormula().getFtUtilizacao() == null ? null :
                bomFormula.getFormula().getFtUtilizacao().getIdUtilizacao());
        formulaDTO.setQtBase(bomFormula.getFormula().getQtBase());
        formulaDTO.setQtLoteEconomicoPlano(bomFormula.getFormula().getQtLoteMinimo());
        formulaDTO.setQtLoteEconomicoMaximo(bomFormula.getFormula().getQtLoteMaximo());
        formulaDTO.setDmSituacao(bomFormula.getDmSituacao());
        return formulaDTO;
    }

    /**
     * Header for direct company operations: every change flag is false, the target company is the
     * given one, and the creator company is the formula's own.
     */
    private BomDTO createHeaderDTO(Empresa empresa, Formula formula, Integer nrVersao, String actionFlag, String dmSituacao) {
        BomDTO formulaDTO = new BomDTO();
        formulaDTO.setAction(actionFlag);

        formulaDTO.setNewBOM(false);
        formulaDTO.setNewVersion(false);
        formulaDTO.setUpdateVersion(false);
        formulaDTO.setUpdateActiveToInactive(false);
        formulaDTO.setUpdateInactiveToActive(false);

        // The product is read without a null guard; both public callers reject a formula without a
        // product before they reach here.
        formulaDTO.setCdProduto(formula.getProdutoQuimico().getCdProduto());
        formulaDTO.setIdFtAlternativa(nrVersao);
        formulaDTO.setCdEmpresa(empresa.getCdEmpresa());
        formulaDTO.setCdEmpresaCriadoraBOM(formula.getEmpresa().getCdEmpresa());
        formulaDTO.setIdBom(formula.getIdFormula());
        formulaDTO.setDmTipoBom("F");
        formulaDTO.setIdFtUtilizacao(
                formula.getFtUtilizacao() != null ? formula.getFtUtilizacao().getIdUtilizacao() : null
        );
        formulaDTO.setDtInicialValidade(
                formula.getDtValidadeInicial() != null ? DateUtils.getMillis(formula.getDtValidadeInicial()) : null
        );
        formulaDTO.setDtFinalValidade(
                formula.getDtValidadeFinal() != null ? DateUtils.getMillis(formula.getDtValidadeFinal()) : null
        );
        formulaDTO.setQtBase(formula.getQtBase());
        formulaDTO.setQtLoteEconomicoPlano(formula.getQtLoteMinimo());
        formulaDTO.setQtLoteEconomicoMaximo(formula.getQtLoteMaximo());
        formulaDTO.setDmSituacao(dmSituacao);
        return formulaDTO;
    }

    /**
     * Maps an item entry to an item DTO. The action comes from the entry and the BOM id from the
     * header DTO already built, so the header must exist first. Co-product and cost are fixed to
     * an empty string and X.
     */
    @Override
    public BomItemDTO createItemDTO(Object object, BomFormulaItem bomFormulaItem) {
        BomDTO formulaDTO = (BomDTO) object;
        BomItemDTO formulaItemDTO = new BomItemDTO();
        formulaItemDTO.setTipoBomItem("F");
        formulaItemDTO.setIdItemBom(bomFormulaItem.getFormulaItem().getIdFormulaItem());
        formulaItemDTO.setIdBom(formulaDTO.getIdBom());
        formulaItemDTO.setCdProduto(bomFormulaItem.getFormulaItem().getProduto() ==
                null ? null : bomFormulaItem.getFormulaItem().getProduto().getCdProduto());
        formulaItemDTO.setModified(bomFormulaItem.getFormulaItem().isModified());
        formulaItemDTO.setAction(bomFormulaItem.getAction());
        formulaItemDTO.setPePrevisto(bomFormulaItem.getFormulaItem().getPeMaterial());
        // The unit of measure is null when the item has no product or the product has no unit.
        formulaItemDTO.setIdUnidadeMedida(bomFormulaItem.getFormulaItem().getProduto() ==
                null ? null : bomFormulaItem.getFormulaItem().getProduto().getUnidadeMedida() ==
                null ? null : bomFormulaItem.getFormulaItem().getProduto().getUnidadeMedida().getIdUnidadeMedida());
        formulaItemDTO.setDmCoProduto("");
        formulaItemDTO.setDmCusto("X");
        formulaItemDTO.setDmCategoriaItem(bomFormulaItem.getFormulaItem().getDmCategoriaItem());
        return formulaItemDTO;
    }

    /**
     * Same mapping as the item-entry overload, but reads the FormulaItem directly and takes the
     * action as a parameter.
     */
    public BomItemDTO createItemDTO(BomDTO formulaDTO, FormulaItem formulaItem, String actionFlag) {
        BomItemDTO formulaItemDTO = new BomItemDTO();
        formulaItemDTO.setTipoBomItem("F");
        formulaItemDTO.setIdItemBom(formulaItem.getIdFormulaItem());
        formulaItemDTO.setIdBom(formulaDTO.getIdBom());
        formulaItemDTO.setCdProduto(formulaItem.getProduto() == null ? null : formulaItem.getProduto().getCdProduto());
        formulaItemDTO.setModified(formulaItem.isModified());
        formulaItemDTO.setAction(actionFlag);
        formulaItemDTO.setPePrevisto(formulaItem.getPeMaterial());
        formulaItemDTO.setIdUnidadeMedida(formulaItem.getProduto() == null ? null :
                formulaItem.getProduto().getUnidadeMedida() == null ? null :
                        formulaItem.getProduto().getUnidadeMedida().getIdUnidadeMedida());
        formulaItemDTO.setDmCoProduto("");
        formulaItemDTO.setDmCusto("X");
        formulaItemDTO.setDmCategoriaItem(formulaItem.getDmCategoriaItem());
        return formulaItemDTO;
    }

    /**
     * Builds delete headers: first for the current version, then for every other stored version,
     * told apart by version id, then per-company copies of all of them. The stored formula is
     * loaded here, so the formula needs an id, and it is evicted last.
     */
    public List<BomDTO> createResumeDelete(Object bean) throws AntaraException {
        Formula formula = (Formula) bean;
        List<BomDTO> boms = new ArrayList<>();
        BomDTO formulaDTO = createHeaderBOMDelete(formula, formula.getFormulaVersaoAtual().getNrVersao(), formula.getEmpresa());
        boms.add(formulaDTO);
        Formula formulaOld = loadFormulaOld(formula);
        // Example: with stored versions 1, 2 and 3 and current version 3, the list holds 3
        // followed by 1 and 2 in stored order. With two linked companies, six more headers follow.
        for (FormulaVersao formulaVersao : formulaOld.getFormulasVersoes()) {
            if (!formulaVersao.getIdFormulaVersao().equals(formula.getFormulaVersaoAtual().getIdFormulaVersao()))
                boms.add(createHeaderBOMDelete(formula, formulaVersao.getNrVersao(), formula.getEmpresa()));
        }
        deleteOthersCompanies(formula, boms);
        dao.evict(formulaOld);
        return boms;
    }

    /**
     * Takes the list built by createResumeDelete and sends it unchanged.
     */
    @Override
    public void deleteBOM(Object bean) throws MalformedURLException, AntaraException {
        List<BomDTO> boms = (List) bean;

        sendBOMs(boms);
    }

    @Override
    public void inativeBOMToCompany(Object bean, Empresa empresa) throws BusinessRuleException, AntaraException, MalformedURLException {
        Formula formula = (Formula) bean;
        List<BomDTO> boms = new ArrayList<>();

        if (formula.getProdutoQuimico() == null)
            throw new BusinessRuleException("Recipe must have Product");

        BomDTO formulaDTO = createHeaderDTO(empresa, formula, formula.getFormulaVersaoAtual().getNrVersao(), "I", "I");
        formulaDTO.setUpdateActiveToInactive(true);
        boms.add(formulaDTO);

        sendBOMs(boms);
    }

    /**
     * Each item is validated without a stored formula, so only the category and header-product
     * rules apply. An invalid item stops the loop with a BusinessRuleException.
     */
    public void updateItensBOM(List<FormulaItem> formulasItens) throws BusinessRuleException, AntaraException, MalformedURLException {
        List<Formula> formulas = new ArrayList<>();
        for (FormulaItem formulaItem : formulasItens) {
            validateItem(formulaItem, null);
            if (!formulas.contains(formulaItem.getFormulaVersao().getFormula())) {
                formulas.add(formulaItem.getFormulaVersao().getFormula());
            }
        }

        List<BomDTO> boms = new ArrayList<>();
        sendBOMs(boms);
    }

    private List<BomDTO> getDTOToOthersCompanies(Formula formula, BomDTO bomDTO) {
        List<BomDTO> bomsEmpresas = new ArrayList<>();
        if (formula.getFormulasEmpresas() != null) {
            for (FormulaEmpresa formulaEmpresa : formula.getFormulasEmpresas()) {
                BomDTO bomEmpresaDTO = new BomDTO();
                BeanUtils.copy(bomDTO, bomEmpresaDTO);
                bomEmpresaDTO.setNewBOM(false);
                bomEmpresaDTO.setNewVersion(false);
                bomEmpresaDTO.setUpdateVersion(false);
                bomEmpresaDTO.setUpdateActiveToInactive(false);
                bomEmpresaDTO.setUpdateInactiveToActive(false);
                bomEmpresaDTO.setCdEmpresa(formulaEmpresa.getEmpresa().getCdEmpresa());
                bomEmpresaDTO.setCdEmpresaCriadoraBOM(formula.getEmpresa().getCdEmpresa());
                bomEmpresaDTO.setDmSituacao(formulaEmpresa.getDmSituacao());
                bomEmpresaDTO.getItens().addAll(bomDTO.getItens());
                bomsEmpresas.add(bomEmpresaDTO);
            }
        }
        return bomsEmpresas;
    }

    /**
     * Delete header for one version and one company: action D, every change flag false, and
     * formula fields copied with null guards, so a missing product gives a null product code.
     */
    private BomDTO createHeaderBOMDelete(Formula formula, Integer nrVersao, Empresa empresa) {
        BomDTO formulaDTO = new BomDTO();
        formulaDTO.setAction("D");

        formulaDTO.setNewBOM(false);
        formulaDTO.setNewVersion(false);
        formulaDTO.setUpdateVersion(false);
        formulaDTO.setUpdateActiveToInactive(false);
        formulaDTO.setUpdateInactiveToActive(false);

        formulaDTO.setCdEmpresa(empresa.getCdEmpresa());
        formulaDTO.setIdBom(formula.getIdFormula());
        formulaDTO.setDmTipoBom("F");
        formulaDTO.setCdProduto(formula.getProdutoQuimico() == null ? null : formula.getProdutoQuimico().getCdProduto());
        formulaDTO.setDtInicialValidade(formula.getDtValidadeInicial() == null ? null :
                DateUtils.getMillis(formula.getDtValidadeInicial()));
        formulaDTO.setDtFinalValidade(formula.getDtValidadeFinal() == null ? null :
                DateUtils.getMillis(formula.getDtValidadeFinal()));
        formulaDTO.setIdFtAlternativa(nrVersao);
        formulaDTO.setIdFtUtilizacao(formula.getFtUtilizacao() == null ? null :
                formula.getFtUtilizacao().getIdUtilizacao());
        formulaDTO.setQtBase(formula.getQtBase());
        formulaDTO.setQtLoteEconomicoPlano(formula.getQtLoteMinimo());
        formulaDTO.setQtLoteEconomicoMaximo(formula.getQtLoteMaximo());
        formulaDTO.setDmSituacao(formula.getDmSituacao());
        return formulaDTO;
    }

    /**
     * Finds items removed from the current version by comparing Hibernate's stored snapshot of the
     * PersistentBag with the live list, using FormulaItem.equals for membership. Any other
     * collection type gives an empty list, so nothing is deleted.
     */
    @Override
    public List<FormulaItem> getItensDeletes(Object bean) {
        Formula formula = (Formula) bean;
        List<FormulaItem> excluidos = new ArrayList<>();
        if (formula.getFormulaVersaoAtual().getFormulasItens() instanceof PersistentBag) {
            List<FormulaItem> list = (List<FormulaItem>) ((PersistentBag) formula.getFormulaVersaoAtual().getFormulasItens()).getStoredSnapshot();
            for (FormulaItem formulaItem : list) {
                if (!formula.getFormulaVersaoAtual().getFormulasItens().contains(formulaItem)) {
                    excluidos.add(formulaItem);
                }
            }
        }
        return excluidos;
    }

    /**
     * Sets every header and its items to action C in place and returns the same list. A header
     * with a null item list changes only the header.
     */
    public List<BomFormula> forceCreate(List<BomFormula> boms) {
        for (BomFormula formula : boms) {
            formula.setAction("C");
            if (formula.getItens() != null) {
                for (BomFormulaItem bomFormulaItem : formula.getItens()) {
                    bomFormulaItem.setAction("C");
                }
            }
        }
        return boms;
    }

}
