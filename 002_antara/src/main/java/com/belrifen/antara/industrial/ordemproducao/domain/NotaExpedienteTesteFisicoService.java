/*
 * Application service for physical-test records tied to an expedient note. It asks the validation
 * handler to check a bean before suggesting its items or saving it, delegates persistence and
 * lookups to the DAO, and on the query and single-load paths forces lazy Hibernate associations to
 * load so callers can walk them afterwards. Saving is the only multi-step flow: validation, then
 * SituacaoGrupoOpTesteFisicoService, then the DAO save, all inside one method marked
 * AntaraTransactional. The three lookups by note, lot or supplier item return the DAO result with
 * no initialization.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.dao.ComparativoNotaExpedienteDAO;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraService
public class NotaExpedienteTesteFisicoService {
    /**
     * Injected by bean name, so the implementation registered as comparativoNotaExpedienteDAOImpl
     * is used even though the field is typed as the comparison DAO interface.
     */
    @Resource(name = "comparativoNotaExpedienteDAOImpl")
    private ComparativoNotaExpedienteDAO notaExpedienteTesteFisicoDAO;
    @Resource
    private AntaraValidationServerHandler antaraValidationServerHandler;
    @Resource
    private ItemNotaExpedienteTesteFisicoBuilder itemNotaExpedienteTesteFisicoBuilder;
    @Resource
    private SituacaoGrupoOpTesteFisicoService situacaoGrupoOpTesteFisicoService;

    /**
     * Hands a suggestion-specific validation stack to the handler first, then builds the suggested
     * items from the bean; the user name is passed to the builder unchanged.
     */
    public List<ItemNotaExpedienteTesteFisico> sugereItensNotaExpedienteTesteFisico(
            NotaExpedienteTesteFisico bean,
            String nmUsuario) {
        antaraValidationServerHandler.handleValidation(new SugereItemNotaExpedienteTesteFisicoValidationStack(bean));
        return itemNotaExpedienteTesteFisicoBuilder.buildItemNotaExpedienteTesteFisicoBuilder(bean, nmUsuario);
    }

    @AntaraTransactional
    public void deleteNotaExpedienteTesteFisico(NotaExpedienteTesteFisico bean) {
        notaExpedienteTesteFisicoDAO.deleteNotaExpedienteTesteFisico(bean);
    }

    /**
     * Order matters: validation sees the bean as received, the situation service then receives the
     * same bean before it is written, so whatever it changes on the bean is persisted too. Returns
     * the very instance passed in.
     */
    @AntaraTransactional
    public NotaExpedienteTesteFisico saveNotaExpedienteTesteFisico(NotaExpedienteTesteFisico bean) {
        antaraValidationServerHandler.handleValidation(new GrupoTesteFisicoSaveValidationStack(bean));
        situacaoGrupoOpTesteFisicoService.defineSituacaoGrupoOpTesteFisico(bean);
        notaExpedienteTesteFisicoDAO.saveNotaExpedienteTesteFisico(bean);
        return bean;
    }

    /**
     * For each result this loads the supplier note's person when a supplier item exists, the lot's
     * expedient company when a lot exists, and the test group. That is a narrower graph than
     * load() uses, so list callers cannot rely on item tests or the animal base being loaded.
     */
    public List<NotaExpedienteTesteFisico> query(NotaExpedienteTesteFisico bean) {
        List<NotaExpedienteTesteFisico> query = notaExpedienteTesteFisicoDAO.query(bean);
        for (NotaExpedienteTesteFisico notaExpedienteTesteFisico : query) {
            if (notaExpedienteTesteFisico.getItemNotaFornecedor() != null) {
                Hibernate.initialize(notaExpedienteTesteFisico.getItemNotaFornecedor().getNotaFornecedor().getPessoa());
            }
            if (notaExpedienteTesteFisico.getLoteExpediente() != null) {
                Hibernate.initialize(notaExpedienteTesteFisico.getLoteExpediente().getExpediente().getEmpresa());
            }
            Hibernate.initialize(notaExpedienteTesteFisico.getGrupoTeste());
        }
        return query;
    }

    /**
     * Loads by id and then initializes the full graph in initialize(); a null result from the DAO
     * is returned as null.
     */
    public NotaExpedienteTesteFisico load(Integer idNotaExpedienteTesteFisico) {
        NotaExpedienteTesteFisico notaExpedienteTesteFisico = notaExpedienteTesteFisicoDAO.loadNotaExpedienteTesteFisico(idNotaExpedienteTesteFisico);
        initialize(notaExpedienteTesteFisico);
        return notaExpedienteTesteFisico;
    }

    public NotaExpedienteTesteFisico loadByNotaExpediente(NotaExpedienteTesteFisico notaExpedienteTesteFisico) {
        final NotaExpedienteTesteFisico notaExpedienteTesteFisicoLoad = notaExpedienteTesteFisicoDAO.loadByNotaExpediente(notaExpedienteTesteFisico);
        return notaExpedienteTesteFisicoLoad;
    }

    public NotaExpedienteTesteFisico loadByLoteExpediente(LoteExpediente loteExpediente,
                                                          TipoBloqueioQualidade tipoBloqueioTesteFisico) {
        return notaExpedienteTesteFisicoDAO.loadTesteFisicoFromLoteExpediente(loteExpediente, tipoBloqueioTesteFisico);
    }

    /**
     * Returns the group-level base type rather than a note record, passing the quality-block type
     * to the DAO as the filter.
     */
    public GrupoTesteBase loadByItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor,
                                                             TipoBloqueioQualidade tipoBloqueioTesteFisico) {
        return notaExpedienteTesteFisicoDAO.loadTesteFisicoFromItemNotaFornecedor(itemNotaFornecedor, tipoBloqueioTesteFisico);
    }

    /**
     * Forces loading of what callers of load() read: test group, supplier note and its person, lot
     * data and animal base, and the physical test of every item. It must run while the Hibernate
     * session that loaded the entity is still open, otherwise the proxies cannot be filled.
     */
    private void initialize(NotaExpedienteTesteFisico notaExpedienteTesteFisico) {
        if (notaExpedienteTesteFisico == null) {
            return;
        }
        Hibernate.initialize(notaExpedienteTesteFisico.getGrupoTeste());
        if (notaExpedienteTesteFisico.getItemNotaFornecedor() != null) {
            Hibernate.initialize(notaExpedienteTesteFisico.getItemNotaFornecedor().getNotaFornecedor());
            Hibernate.initialize(notaExpedienteTesteFisico.getItemNotaFornecedor().getNotaFornecedor().getPessoa());
        }
        if (notaExpedienteTesteFisico.getLoteExpediente() != null) {
            Hibernate.initialize(notaExpedienteTesteFisico.getLoteExpediente().toFormatedString());
            Hibernate
                    .initialize(notaExpedienteTesteFisico.getLoteExpediente().getAnimalBase());
        }
        // Expects the item collection itself to be non-null; iterating it also loads the
        // collection if it is lazy.
        for (ItemNotaExpedienteTesteFisico itemNotaExpedienteTesteFisico : notaExpedienteTesteFisico
                .getItensNotaExpedienteTestesFisicos()) {
            Hibernate.initialize(itemNotaExpedienteTesteFisico.getTesteFisico());
        }
    }

}
