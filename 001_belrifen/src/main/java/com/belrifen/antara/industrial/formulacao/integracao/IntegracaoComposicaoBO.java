/*
 * Turns a saved composition (recipe) into BOM header and item DTOs and sends them through the
 * inherited sendBOMs. createResume reloads the stored copy of the composition and validates the
 * edit against it. It then builds a header for the current version, with its items and the items
 * removed from it, plus an inactivation header for the previous version when one applies. Each
 * header is then copied for every linked company, and sendBOM converts the result to DTOs.
 * createResumeDelete and deleteBOM form the matching pair for deletion, and liberateBOMToCompany
 * and inativeBOMToCompany each send one header for a single company.
 */
package com.belrifen.antara.industrial.formulacao.integracao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.integracao.AbstractBOMIntegration;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.integration.inbound.fichatecnica.BomDTO;
import com.belrifen.antara.integration.inbound.fichatecnica.BomItemDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.collection.PersistentBag;

/**
 * Plugs compositions into AbstractBOMIntegration, with a list of BomComposicao headers as the
 * summary type and BomComposicaoItem as the item type; the single field dao must be set through
 * setDao before createResume or createResumeDelete run, since both reload the stored composition
 * through it.
 */
@AntaraService
public class IntegracaoComposicaoBO extends AbstractBOMIntegration<List<BomComposicao>, BomComposicaoItem> {

    private DaoManager dao;

    public void setDao(DaoManager dao) {
        this.dao = dao;
    }

    /**
     * Throws on the first rule broken and otherwise returns true. The checks run in order: an
     * action "C" on a composition whose situation is "I" fails even before the required-field
     * checks. Comparisons with the stored copy run only when one was loaded, so a brand-new
     * composition skips them. Product is compared by code on every edit, while utilization and
     * validity dates are locked only within the same persisted version.
     */
    private boolean validate(Composicao composicao, Composicao composicaoOld, BomComposicao bomComposicao) throws BusinessRuleException, AntaraException {

        if (("C".equals(bomComposicao.getAction()) && ("I".equals(composicao.getDmSituacao())))) {
            throw new BusinessRuleException("Situation must be active");
        }

        if (composicao.getProduto() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("PRODUTO")}));
        }

        if (composicao.getFtUtilizacao() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("UTILIZACAO")}));
        }

        if (composicao.getDtValidadeInicial() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("DATA_INICIAL_VALIDADE")}));
        }

        if (composicao.getDtValidadeFinal() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("DATA_FINAL_VALIDADE")}));
        }

        if (composicao.getQtBase() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("QUANTIDADE_BASE")}));
        }

        if (composicao.getDmSituacao() == null) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("SITUACAO")}));
        }


        // Both lot bounds are reported under the single economic-lot message, so a missing minimum
        // and a missing maximum produce the same error.
        if ((composicao.getQtLoteMinimo() == null || composicao.getQtLoteMaximo() == null)) {
            throw new BusinessRuleException(DefaultMessages.formatMessage(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), new String[]{DefaultMessages.get("LOTE_ECONOMICO")}));
        }

        if (composicaoOld != null) {
            if (!composicao.getProduto().getCdProduto().equals(composicaoOld.getProduto().getCdProduto())) {
                throw new BusinessRuleException("Product can not be changed");
            }

            // isTheSameVersion makes this conditional: when the edit creates a version with no id
            // yet, a different utilization is accepted.
            if (!composicao.getFtUtilizacao().getIdUtilizacao().equals(composicaoOld.getFtUtilizacao().getIdUtilizacao()) && isTheSameVersion(composicao, composicaoOld)) {
                throw new BusinessRuleException("Utilization can not be changed");
            }

            // Either date differing is enough. For example, keeping the start date and moving only
            // the end date still fails when the version id is unchanged.
            if ((!composicao.getDtValidadeInicial().equals(composicaoOld.getDtValidadeInicial()) || !composicao.getDtValidadeFinal().equals(composicaoOld.getDtValidadeFinal())) && isTheSameVersion(composicao, composicaoOld)) {
                throw new BusinessRuleException("Validity can not be changed");
            }
        }

        // Only items of the current version are checked, and the null-category test below runs
        // before the comparison with stored items.
        for (ComposicaoItem composicaoItem : composicao.getComposicaoVersaoAtual().getComposicoesItens()) {

            if (composicaoItem.getFormula().getProdutoQuimico() == null) {
                throw new BusinessRuleException("There is item without product");
            }

            if (composicaoItem.getDmCategoriaItem() == null) {
                throw new BusinessRuleException("There is item without category");
            }

            // Uses the product's equals, so an item whose formula's chemical product is the header
            // product itself is rejected.
            if (composicao.getProduto().equals(composicaoItem.getFormula().getProdutoQuimico())) {
                throw new BusinessRuleException("There is an item with the same product of the header");
            }

            // Category locking is keyed on the version number, not the version id, and items are
            // matched to their stored counterparts by item id; items with no stored match are not
            // checked here.
            if (composicaoOld != null && composicaoOld.getComposicaoVersaoAtual().getNrVersao().equals(composicao.getComposicaoVersaoAtual().getNrVersao())) {
                for (ComposicaoItem itemOld : composicaoOld.getComposicaoVersaoAtual().getComposicoesItens()) {
                    if (itemOld.getIdComposicaoItem().equals(composicaoItem.getIdComposicaoItem()) && (composicaoItem.getDmCategoriaItem() == null && itemOld.getDmCategoriaItem() != null ||
                            composicaoItem.getDmCategoriaItem() != null && itemOld.getDmCategoriaItem() == null ||
                            composicaoItem.getDmCategoriaItem() != null && itemOld.getDmCategoriaItem() != null && !composicaoItem.getDmCategoriaItem().equals(itemOld.getDmCategoriaItem()))) {
                        throw new BusinessRuleException("Item Category cannot be changed");
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns false whenever the current version has no id, which marks a version not yet
     * persisted. When ids exist on both sides they are compared with equals, so version id 7 on
     * both sides gives true.
     */
    private boolean isTheSameVersion(Composicao composicao, Composicao composicaoOld) {
        if (composicao.getComposicaoVersaoAtual().getIdComposicaoVersao() == null) {
            return false;
        }
        return composicao.getComposicaoVersaoAtual().getIdComposicaoVersao().equals(composicaoOld.getComposicaoVersaoAtual().getIdComposicaoVersao());
    }

    /**
     * Returns null for a composition with no id, which is how callers tell a new composition from
     * an edit; otherwise the stored state is fetched by id through dao.
     */
    private Composicao loadComposicaoOld(Composicao composicao) throws AntaraException {
        Composicao composicaoOld = null;
        if (composicao.getIdComposicao() != null) {
            composicaoOld = dao.get(Composicao.class, composicao.getIdComposicao());
        }
        return composicaoOld;
    }


    /**
     * Order matters here. The header is built before validate because validate reads its action.
     * Current items go into the list before the deletes. addOthersCompanies runs last so that the
     * previous-version header added by addOthersVersions is also copied per company. The result
     * holds the main header first, then any previous-version header, then the company copies.
     */
    @Override
    public List<BomComposicao> createResume(final Object bean) throws BusinessRuleException, AntaraException {
        Composicao composicao = (Composicao) bean;
        List<BomComposicao> boms = new ArrayList<>();

        Composicao composicaoOld = loadComposicaoOld(composicao);

        BomComposicao bomComposicao = new BomComposicao(composicao, composicaoOld, composicao.getEmpresa(), composicao.getDmSituacao());
        validate(composicao, composicaoOld, bomComposicao);
        List<BomComposicaoItem> itens = new ArrayList<>();
        addItens(composicao, bomComposicao, itens);
        addDeletes(composicao, bomComposicao, itens);
        bomComposicao.setItens(itens);

        boms.add(bomComposicao);
        addOthersVersions(composicao, boms, composicaoOld, bomComposicao);
        addOthersCompanies(composicao, boms);

        // The reloaded copy is needed only for the comparisons above, so it is handed to dao.evict
        // before returning.
        dao.evict(composicaoOld);
        return boms;
    }

    @Override
    public void liberateBOMToCompany(final Object bean, final String dmSituacaoAnteriorComposicaoEmpresa, final Empresa empresa) throws BusinessRuleException, AntaraException, MalformedURLException {
        Composicao composicao = (Composicao) bean;

        // Checked here because the private createHeaderDTO reads the product code without a null
        // guard.
        if (composicao.getProduto() == null) {
            throw new BusinessRuleException("Composition must have Product");
        }
        // Rejected only when both the composition and its previous situation for this company are
        // "I"; either one alone still goes through.
        if ("I".equals(composicao.getDmSituacao()) && "I".equals(dmSituacaoAnteriorComposicaoEmpresa)) {
            throw new BusinessRuleException("Recipe do not be Actived to Company " + empresa.getNmFantasia() + ". Recype is Inactive.");
        }

        BomDTO composicaoDTO = null;
        // The previous company situation picks the action code: "I" gives "R", and anything else,
        // including null, gives "L".
        if ("I".equals(dmSituacaoAnteriorComposicaoEmpresa)) {
            composicaoDTO = createHeaderDTO(empresa, composicao, composicao.getComposicaoVersaoAtual().getNrVersao(), "R", composicao.getDmSituacao());
        } else {
            composicaoDTO = createHeaderDTO(empresa, composicao, composicao.getComposicaoVersaoAtual().getNrVersao(), "L", composicao.getDmSituacao());
            composicaoDTO.setNewBOM(true);
        }
        List<BomDTO> boms = new ArrayList<>();
        boms.add(composicaoDTO);
        sendBOMs(boms);

    }

    /**
     * Adds one item per entry of the current version only when the inherited canAddItens accepts
     * the header. Under action "C" each item is built with an explicit "C"; otherwise the
     * two-argument constructor is used and the item's action is left to BomComposicaoItem.
     */
    private void addItens(Composicao composicao, BomComposicao bomComposicao, List<BomComposicaoItem> itens) {
        if (canAddItens(bomComposicao)) {
            Iterator<ComposicaoItem> iter = composicao.getComposicaoVersaoAtual().getComposicoesItens().iterator();
            // iter.next() is called exactly once per pass, inside whichever branch runs, so no
            // entry is skipped.
            while (iter.hasNext()) {
                if ("C".equals(bomComposicao.getAction())) {
                    itens.add(new BomComposicaoItem(iter.next(), bomComposicao, "C"));
                } else {
                    itens.add(new BomComposicaoItem(iter.next(), bomComposicao));
                }

            }
        }
    }

    /**
     * Removed items are reported only for an existing version (non-null id) under any action but
     * "C". Each one gets action "D" set after construction, overriding whatever the constructor
     * chose.
     */
    private void addDeletes(Composicao composicao, BomComposicao bomComposicao, List<BomComposicaoItem> itens) {
        if (!"C".equals(bomComposicao.getAction()) && composicao.getComposicaoVersaoAtual().getIdComposicaoVersao() != null) {
            List<ComposicaoItem> deletes = getItensDeletes(composicao);
            for (ComposicaoItem item : deletes) {
                BomComposicaoItem bomComposicaoItem = new BomComposicaoItem(item, bomComposicao);
                bomComposicaoItem.setAction("D");
                itens.add(bomComposicaoItem);
            }
        }
    }

    /**
     * Acts only from version 2 upward and looks at the version exactly one below. For example,
     * current version 3 checks version 2. Under action "C" it adds a header for version 2, passing
     * "I" for both code arguments. This happens only when version 2 exists and the stored
     * composition was not already "I".
     */
    private void addOthersVersions(Composicao composicao, List<BomComposicao> boms, Composicao composicaoOld, BomComposicao bomComposicao) {
        ComposicaoVersao composicaoVersao = composicao.getComposicaoVersaoAtual();
        if (composicaoVersao.getNrVersao() > 1) {
            Integer nrVersaoAnterior = (composicaoVersao.getNrVersao() - 1);
            ComposicaoVersao versaoAnterior = composicao.getComposicaoVersao(nrVersaoAnterior);
            // composicaoOld is dereferenced here, so this branch relies on a stored copy having
            // been loaded for the composition.
            if ("C".equals(bomComposicao.getAction()) && (versaoAnterior != null) && !"I".equals(composicaoOld.getDmSituacao())) {
                boms.add(new BomComposicao(composicao, composicaoOld, "I", nrVersaoAnterior, composicao.getEmpresa(), "I"));
            }
        }
    }

    /**
     * True for an action "A" or "I" header aimed at a company whose own situation is "I"; such
     * pairs are not copied.
     */
    private boolean isActivationOrInactivationToCompanyInactive(BomComposicao bomComposicao, ComposicaoEmpresa composicaoEmpresa) {
        return ("A".equals(bomComposicao.getAction()) || "I".equals(bomComposicao.getAction())) && "I".equals(composicaoEmpresa.getDmSituacao());
    }

    /**
     * Builds the cross product of headers and linked companies, minus the skipped pairs. For
     * example, 2 headers and 3 companies give up to 6 copies. The copies are collected in a
     * separate list and appended afterwards, because adding to boms while iterating it would fail.
     * Nothing is added when the company collection is null.
     */
    private void addOthersCompanies(Composicao composicao, List<BomComposicao> boms) {
        if (composicao.getComposicoesEmpresas() != null) {
            List<BomComposicao> bomsEmpresas = new ArrayList<>();
            for (BomComposicao bomComposicao : boms) {
                for (ComposicaoEmpresa composicaoEmpresa : composicao.getComposicoesEmpresas()) {
                    if (!isActivationOrInactivationToCompanyInactive(bomComposicao, composicaoEmpresa)) {
                        // An "I" header stays "I" for every company; any other header takes the
                        // company's own situation. For example, an active header copied to a
                        // company marked "I" goes out as "I".
                        String dmSituacao = "I".equals(bomComposicao.getDmSituacao()) ? "I" : composicaoEmpresa.getDmSituacao();
                        BomComposicao copyBomComposicao = new BomComposicao(bomComposicao, dmSituacao);
                        copyBomComposicao.setEmpresa(composicaoEmpresa.getEmpresa());
                        bomsEmpresas.add(copyBomComposicao);
                    }
                }
            }
            boms.addAll(bomsEmpresas);
        }
    }

    /**
     * Adds a delete header for every pair of existing DTO and linked company, reusing each DTO's
     * version number. For example, 3 version headers and 2 companies append 6 more.
     */
    private void deleteOthersCompanies(Composicao composicao, List<BomDTO> boms) {
        if (composicao.getComposicoesEmpresas() != null) {
            List<BomDTO> bomsEmpresas = new ArrayList<>();
            for (BomDTO bomComposicao : boms) {
                for (ComposicaoEmpresa composicaoEmpresa : composicao.getComposicoesEmpresas()) {
                        bomsEmpresas.add(createHeaderBOMDelete(composicao, bomComposicao.getIdFtAlternativa(), composicaoEmpresa.getEmpresa()));
                }
            }
            boms.addAll(bomsEmpresas);
        }
    }

    @Override
    public void sendBOM(List<BomComposicao> boms) throws MalformedURLException, BusinessRuleException {
        List<BomDTO> bomsDTO = new ArrayList<>();
        for (BomComposicao bomComposicao : boms) {
            BomDTO composicaoDTO = createHeaderDTO(bomComposicao);
            List<BomItemDTO> itens = new ArrayList<>();
            for (BomComposicaoItem bomComposicaoItem : bomComposicao.getItens()) {
                itens.add(createItemDTO(composicaoDTO, bomComposicaoItem));
            }
            composicaoDTO.getItens().addAll(filter(itens));
            bomsDTO.add(composicaoDTO);
        }
        sendBOMs(bomsDTO);
    }

    @Override
    public BomDTO createHeaderDTO(final Object bom) {
        BomComposicao bomComposicao = (BomComposicao) bom;
        BomDTO composicaoDTO = new BomDTO();
        composicaoDTO.setAction(bomComposicao.getAction());
        composicaoDTO.setNewBOM(bomComposicao.isNewComposicao());
        composicaoDTO.setNewVersion(bomComposicao.isNewVersion());
        composicaoDTO.setUpdateVersion(bomComposicao.isUpdateVersion());
        composicaoDTO.setUpdateActiveToInactive(bomComposicao.updateActiveToInactive());
        composicaoDTO.setUpdateInactiveToActive(bomComposicao.updateInactiveToActive());
        composicaoDTO.setCdEmpresa(bomComposicao.getEmpresa().getCdEmpresa());
        composicaoDTO.setIdBom(bomComposicao.getComposicao().getIdComposicao());
        composicaoDTO.setDmTipoBom("C");
        composicaoDTO.setCdProduto(bomComposicao.getComposicao().getProduto() == null ? null : bomComposicao.getComposicao().getProduto().getCdProduto());
        // Joda's LocalDate.toDateTimeAtStartOfDay gives midnight in the default time zone, so the
        // epoch millis sent depend on the server's zone.
        composicaoDTO.setDtInicialValidade(bomComposicao.getComposicao().getDtValidadeInicial() == null ? null : bomComposicao.getComposicao().getDtValidadeInicial().toDateTimeAtStartOfDay().getMillis());
        composicaoDTO.setDtFinalValidade(bomComposicao.getComposicao().getDtValidadeFinal() == null ? null : bomComposicao.getComposicao().getDtValidadeFinal().toDateTimeAtStartOfDay().getMillis());
        // The version number is what travels in the IdFtAlternativa field.
        composicaoDTO.setIdFtAlternativa(bomComposicao.getNrVersion());
        composicaoDTO.setIdFtUtilizacao(bomComposicao.getComposicao().getFtUtilizacao() == null ? null : bomComposicao.getComposicao().getFtUtilizacao().getIdUtilizacao());
        composicaoDTO.setQtBase(bomComposicao.getComposicao().getQtBase());
        composicaoDTO.setQtLoteEconomicoPlano(bomComposicao.getComposicao().getQtLoteMinimo());
        composicaoDTO.setQtLoteEconomicoMaximo(bomComposicao.getComposicao().getQtLoteMaximo());
        composicaoDTO.setDmSituacao(bomComposicao.getDmSituacao());
        return composicaoDTO;
    }

    /**
     * Builds a header for a company-level release or inactivation, with every update flag off and
     * newBOM on. cdEmpresa is the target company, while cdEmpresaCriadoraBOM is the composition's
     * own company. The product code is read without a guard, so callers must check the product
     * first, as both public callers do.
     */
    private BomDTO createHeaderDTO(Empresa empresa, Composicao composicao, Integer nrVersao, String actionFlag, String dmSituacao) {
        BomDTO composicaoDTO = new BomDTO();
        composicaoDTO.setAction(actionFlag);
        composicaoDTO.setNewBOM(true);
        composicaoDTO.setNewVersion(false);
        composicaoDTO.setUpdateVersion(false);
        composicaoDTO.setUpdateActiveToInactive(false);
        composicaoDTO.setUpdateInactiveToActive(false);
        composicaoDTO.setCdProduto(composicao.getProduto().getCdProduto());
        composicaoDTO.setIdFtAlternativa(nrVersao);
        composicaoDTO.setCdEmpresa(empresa.getCdEmpresa());
        composicaoDTO.setCdEmpresaCriadoraBOM(composicao.getEmpresa().getCdEmpresa());
        composicaoDTO.setIdBom(composicao.getIdComposicao());
        composicaoDTO.setDmTipoBom("C");
        composicaoDTO.setIdFtUtilizacao(composicao.getFtUtilizacao() != null ? composicao.getFtUtilizacao().getIdUtilizacao() : null);
        composicaoDTO.setDtInicialValidade(composicao.getDtValidadeInicial() != null ? composicao.getDtValidadeInicial().toDateTimeAtStartOfDay().getMillis() : null);
        composicaoDTO.setDtFinalValidade(composicao.getDtValidadeFinal() != null ? composicao.getDtValidadeFinal().toDateTimeAtStartOfDay().getMillis() : null);
        composicaoDTO.setQtBase(composicao.getQtBase());
        composicaoDTO.setQtLoteEconomicoPlano(composicao.getQtLoteMinimo());
        composicaoDTO.setQtLoteEconomicoMaximo(composicao.getQtLoteMaximo());
        composicaoDTO.setDmSituacao(dmSituacao);
        return composicaoDTO;
    }

    @Override
    public BomItemDTO createItemDTO(final Object object, final BomComposicaoItem bomComposicaoItem) {
        BomDTO composicaoDTO = (BomDTO) object;
        BomItemDTO composicaoItemDTO = new BomItemDTO();
        composicaoItemDTO.setTipoBomItem("C");
        // Assumes the item is persisted: a null item id would fail on intValue().
        composicaoItemDTO.setIdItemBom(bomComposicaoItem.getComposicaoItem().getIdComposicaoItem().intValue());
        composicaoItemDTO.setIdBom(composicaoDTO.getIdBom());
        composicaoItemDTO.setCdProduto(bomComposicaoItem.getComposicaoItem().getFormula().getProdutoQuimico() == null ? null : bomComposicaoItem.getComposicaoItem().getFormula().getProdutoQuimico().getCdProduto());
        composicaoItemDTO.setModified(bomComposicaoItem.getComposicaoItem().isModified());
        composicaoItemDTO.setAction(bomComposicaoItem.getAction());
        composicaoItemDTO.setPePrevisto(bomComposicaoItem.getComposicaoItem().getPeFatorFormula());
        composicaoItemDTO.setIdUnidadeMedida(bomComposicaoItem.getComposicaoItem().getFormula().getProdutoQuimico() == null ? null : (bomComposicaoItem.getComposicaoItem().getFormula().getProdutoQuimico().getUnidadeMedida() == null ? null : bomComposicaoItem.getComposicaoItem().getFormula().getProdutoQuimico().getUnidadeMedida().getIdUnidadeMedida()));
        composicaoItemDTO.setDmCoProduto("");
        composicaoItemDTO.setDmCusto("X");
        composicaoItemDTO.setDmCategoriaItem(bomComposicaoItem.getComposicaoItem().getDmCategoriaItem());
        return composicaoItemDTO;
    }

    /**
     * Collects delete headers, all for the composition's own company: first the current version,
     * then every other stored version, skipping the current one by id. For example, stored
     * versions 1, 2 and 3 with current version 3 give headers for 3, 1 and 2, before
     * deleteOthersCompanies multiplies them per company.
     */
    public List<BomDTO> createResumeDelete(final Object bean) throws AntaraException {
        Composicao composicao = (Composicao) bean;
        List<BomDTO> boms = new ArrayList<>();
        BomDTO composicaoDTO = createHeaderBOMDelete(composicao, composicao.getComposicaoVersaoAtual().getNrVersao(), composicao.getEmpresa());
        boms.add(composicaoDTO);

        Composicao composicaoOld = loadComposicaoOld(composicao);

        // Iterates the versions of the reloaded copy rather than those of the bean, and each
        // stored version is expected to have an id for the comparison.
        for (ComposicaoVersao composicaoVersao : composicaoOld.getComposicoesVersoes()) {
            if (!composicaoVersao.getIdComposicaoVersao().equals(composicao.getComposicaoVersaoAtual().getIdComposicaoVersao())) {
                boms.add(createHeaderBOMDelete(composicao, composicaoVersao.getNrVersao(), composicao.getEmpresa()));
            }
        }

        deleteOthersCompanies(composicao, boms);

        dao.evict(composicaoOld);
        return boms;
    }

    @Override
    public void deleteBOM(final Object bean) throws MalformedURLException, AntaraException {
        List<BomDTO> boms = (List<BomDTO>) bean;
        sendBOMs(boms);
    }

    @Override
    public void inativeBOMToCompany(Object bean, Empresa empresa) throws BusinessRuleException, AntaraException, MalformedURLException {
        Composicao composicao = (Composicao) bean;
        List<BomDTO> boms = new ArrayList<>();

        if (composicao.getProduto() == null) {
            throw new BusinessRuleException("Recipe must have Product");
        }
        BomDTO formulaDTO = createHeaderDTO(empresa, composicao, composicao.getComposicaoVersaoAtual().getNrVersao(), "I", "I");
        boms.add(formulaDTO);
        sendBOMs(boms);
    }

    /**
     * Builds a delete header with action "D" and every flag off; its situation comes from the
     * composition, and unlike the release header it sets no creator company.
     */
    private BomDTO createHeaderBOMDelete(Composicao composicao, Integer nrVersao, Empresa empresa) {
        BomDTO composicaoDTO = new BomDTO();
        composicaoDTO.setAction("D");
        composicaoDTO.setNewBOM(false);
        composicaoDTO.setNewVersion(false);
        composicaoDTO.setUpdateVersion(false);
        composicaoDTO.setUpdateActiveToInactive(false);
        composicaoDTO.setUpdateInactiveToActive(false);

        composicaoDTO.setCdEmpresa(empresa.getCdEmpresa());
        composicaoDTO.setIdBom(composicao.getIdComposicao());
        composicaoDTO.setDmTipoBom("C");
        composicaoDTO.setCdProduto(composicao.getProduto() == null ? null : composicao.getProduto().getCdProduto());
        composicaoDTO.setDmSituacao(composicao.getDmSituacao());
        composicaoDTO.setDtInicialValidade(composicao.getDtValidadeInicial() == null ? null : composicao.getDtValidadeInicial().toDateTimeAtStartOfDay().getMillis());
        composicaoDTO.setDtFinalValidade(composicao.getDtValidadeFinal() == null ? null : composicao.getDtValidadeFinal().toDateTimeAtStartOfDay().getMillis());
        composicaoDTO.setIdFtAlternativa(nrVersao);
        composicaoDTO.setIdFtUtilizacao(composicao.getFtUtilizacao() == null ? null : composicao.getFtUtilizacao().getIdUtilizacao());
        composicaoDTO.setQtBase(composicao.getQtBase());
        composicaoDTO.setQtLoteEconomicoPlano(composicao.getQtLoteMinimo());
        composicaoDTO.setQtLoteEconomicoMaximo(composicao.getQtLoteMaximo());
        return composicaoDTO;
    }


    @Override
    public List<ComposicaoItem> getItensDeletes(Object bean) {
        Composicao composicao = (Composicao) bean;
        List<ComposicaoItem> excluidos = new ArrayList<>();
        if (composicao.getComposicaoVersaoAtual().getComposicoesItens() instanceof PersistentBag) {
            List<ComposicaoItem> list = (List) ((PersistentBag) composicao.getComposicaoVersaoAtual().getComposicoesItens()).getStoredSnapshot();
            for (ComposicaoItem composicaoItem : list) {
                if (!composicao.getComposicaoVersaoAtual().getComposicoesItens().contains(composicaoItem)) {
                    excluidos.add(composicaoItem);
                }
            }
        }
        return excluidos;
    }
}
