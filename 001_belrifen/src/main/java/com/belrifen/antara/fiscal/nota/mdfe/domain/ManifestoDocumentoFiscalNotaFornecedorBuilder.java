/*
 * Builds an unsaved manifest in DIGITADA state from supplier-note view rows chosen by the user.
 * The first selected note supplies the header: issuer state, unloading state, the single loading
 * place, and the carrier with its vehicles and drivers. Each selected note then becomes one
 * transport document. Notes are loaded by id through NotaFornecedorBO, and at the end chosen lazy
 * associations are forced to load with Hibernate.initialize.
 * ManifestoDocumentoFiscalService.gerarFromNotaFornecedor calls build.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.enums.ModalidadeTransporteMDFe;
import com.belrifen.antara.enums.TipoUnidadeTransporteMDFe;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDateTime;

@AntaraService
public class ManifestoDocumentoFiscalNotaFornecedorBuilder {

    @Resource
    private NotaFiscalBO notaFiscalBO;

    @Resource
    private NotaFornecedorBO notaFornecedorBO;

    /**
     * Cria o MDFe a partir das notas de fornecedor selecionadas.
     */
    public ManifestoDocumentoFiscal build(List<NotaFornecedorView> selectedViews) {
        // An empty list makes get() throw NoSuchElementException; only this first note feeds the
        // header, loading place and carrier, and the other selected notes are not compared with
        // it.
        NotaFornecedorView notaFornecedorView = selectedViews.stream().findFirst().get();
        // Loaded by id and cast; the same note is loaded again when createDocumentosNotaTransporte
        // walks every selection.
        NotaFornecedor notaFornecedor = (NotaFornecedor) notaFornecedorBO.get(NotaFornecedor.class, notaFornecedorView.getIdNotaFornecedor());

        ManifestoDocumentoFiscal manifestoDoc = new ManifestoDocumentoFiscal();
        // Fixed model and series; the emission time is the current local date-time at the moment
        // of building.
        manifestoDoc.setNrModelo(58);
        manifestoDoc.setNrSerie(1);
        manifestoDoc.setDtHrEmissao(new LocalDateTime());

        // Empty mutable lists keep every collection non-null; vehicles and drivers stay empty when
        // the note has no carrier.
        manifestoDoc.setCondutores(new ArrayList<>());
        manifestoDoc.setUfsPercurso(new ArrayList<>());
        manifestoDoc.setValesPedagio(new ArrayList<>());
        manifestoDoc.setVeiculos(new ArrayList<>());

        // Issuer state comes from the city of the note's person, and unloading state from the city
        // of the note's company.
        manifestoDoc.setUnidadeFederativa(notaFornecedor.getPessoa().getCidade().getUnidadeFederativa());
        manifestoDoc.setUfDescarregamneto(notaFornecedor.getEmpresa().getCidade().getUnidadeFederativa());
        manifestoDoc.setTipoEmitente(TipoEmitenteMDFe.TRANSPORTADOR_CARGA_PROPRIA);
        manifestoDoc.setModalidadeTransporte(ModalidadeTransporteMDFe.RODOVIARIO);
        manifestoDoc.setFormaEmissao(FormaEmissaoMDFe.NORMAL);
        manifestoDoc.setSituacaoMDFe(SituacaoMDFe.DIGITADA);
        // Order matters: initialize walks the loading places and documents, so both must be set
        // before it runs.
        manifestoDoc.setLocaisCarregamentos(getLocaisCarregamento(manifestoDoc, notaFornecedor));
        createDocumentosNotaTransporte(manifestoDoc, selectedViews);
        createVeiculosCondutoresTransportador(manifestoDoc, notaFornecedor);
        initialize(manifestoDoc);
        return manifestoDoc;
    }

    public ManifestoDocumentoFiscal buildFromNofo(List<NotaFornecedorView> selectedViews){
        return null;
    }

    /**
     * Forces Hibernate to load the country of both states, the state of each loading place and,
     * when a document has a sales note, that note's series, so these are populated on the returned
     * object.
     */
    private void initialize(ManifestoDocumentoFiscal manifestoDoc){
        Hibernate.initialize(manifestoDoc.getUnidadeFederativa().getPais());
        Hibernate.initialize(manifestoDoc.getUfDescarregamneto().getPais());
        manifestoDoc.getLocaisCarregamentos().stream()
                .forEach(loca -> Hibernate.initialize(loca.getCidade().getUnidadeFederativa()));
        manifestoDoc.getDocumentosNotaTransporte().stream()
                .forEach(doc -> {
                    // Documents built in this class set only the supplier note, so this branch
                    // does not apply to them.
                    if(doc.getNotaFiscal() != null){
                        Hibernate.initialize(doc.getNotaFiscal().getNrSerie());
                    }
                });
    }

    private void createDocumentosNotaTransporte(ManifestoDocumentoFiscal manifestoDoc, List<NotaFornecedorView> selectedViews){
        // One document per selected view, in selection order, with each note fetched again by id.
        List<DocumentoNotaFiscalTransporte> listDocumentosNotasFicais = selectedViews.stream()
                .map(view -> (NotaFornecedor) notaFornecedorBO.get(NotaFornecedor.class, view.getIdNotaFornecedor()))
                .map(nofi -> buildNotaFiscalTransporte(nofi)).collect(Collectors.toList());
        // Each document gets its owning manifest before the list is attached to the manifest.
        listDocumentosNotasFicais.forEach(donf -> donf.setManifestoDocumentoFiscal(manifestoDoc));
        manifestoDoc.setDocumentosNotaTransporte(listDocumentosNotasFicais);
    }

    private DocumentoNotaFiscalTransporte buildNotaFiscalTransporte(NotaFornecedor notaFornecedor){
        DocumentoNotaFiscalTransporte docNotaTransporte = new DocumentoNotaFiscalTransporte();
        docNotaTransporte.setNotaFornecedor(notaFornecedor);
        // The company city's municipality is loaded before it is assigned as the unloading
        // municipality.
        Hibernate.initialize(notaFornecedor.getEmpresa().getCidade().getMunicipioIbge());
        docNotaTransporte.setMunicipioIbgeDescarregamento(notaFornecedor.getEmpresa().getCidade().getMunicipioIbge());
        // One road-traction unit per document, identified by the plate recorded on the note and
        // linked back to its document.
        InfoUnidadeTransporte infoUnidadeTransporte = new InfoUnidadeTransporte();
        infoUnidadeTransporte.setTipoTransporte(TipoUnidadeTransporteMDFe.RODOVIARIO_TRACAO);
        infoUnidadeTransporte.setIdentificacaoTransporte(notaFornecedor.getNrPlaca());
        infoUnidadeTransporte.setDocumentoNotaFiscalTransporte(docNotaTransporte);
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list; the copy can
        // be resized later.
        docNotaTransporte.setInfoUnidadesTransportes(new ArrayList<>(Arrays.asList(infoUnidadeTransporte)));
        return docNotaTransporte;
    }

    private void createVeiculosCondutoresTransportador(ManifestoDocumentoFiscal manifestoDoc, NotaFornecedor notaFornecedor){
        // Carrier taken from the first note only; when it is null, vehicles and drivers keep the
        // empty lists from build and no check runs.
        manifestoDoc.setTransportador(notaFornecedor.getTransportador());

        if(manifestoDoc.getTransportador() != null){
            manifestoDoc.setVeiculos(getVeiculos(manifestoDoc));
            manifestoDoc.setCondutores(getCondutores(manifestoDoc));

            // A carrier must yield at least one traction vehicle and one driver; otherwise a
            // BusinessRuleException names the carrier in its formatted form.
            if(CollectionsUtil.isEmpty(manifestoDoc.getVeiculosTracao()) || CollectionsUtil.isEmpty(manifestoDoc.getCondutores())){
                throw new BusinessRuleException(I18nMessage.create()
                        .concatI18n("TRANSPORTADOR_X_DEVE_POSSUIR_VEICULO_CAVALO_E_CONDUTOR_VINCULADO").with(notaFornecedor.getTransportador().toFormattedString()).end());
            }
        }
    }

    /**
     * Each driver linked to the carrier becomes a PessoaDocFiscal tied to this manifest; save
     * later keeps only those marked selected.
     */
    private List<PessoaDocFiscal> getCondutores(ManifestoDocumentoFiscal manifestoDoc){
        return manifestoDoc.getTransportador().getCondutoresTransportador().stream()
                .map(cond -> PessoaDocFiscal.build(cond, manifestoDoc)).collect(Collectors.toList());
    }

    /**
     * Each vehicle linked to the carrier becomes a VeiculoDocFiscal tied to this manifest, pruned
     * by its selected flag at save.
     */
    private List<VeiculoDocFiscal> getVeiculos(ManifestoDocumentoFiscal manifestoDoc){
        return manifestoDoc.getTransportador().getVeiculosTransportador().stream()
                .map(veic -> VeiculoDocFiscal.build(veic, manifestoDoc)).collect(Collectors.toList());
    }

    private List<LocalCarregamento> getLocaisCarregamento(ManifestoDocumentoFiscal manifestoDoc, NotaFornecedor notaFornecedor){
        // A single loading place: the city of the note's person, the same city whose state became
        // the issuer state.
        LocalCarregamento localCarregamento = new LocalCarregamento();
        localCarregamento.setCidade(notaFornecedor.getPessoa().getCidade());
        localCarregamento.setManifestoDocumentoFiscal(manifestoDoc);
        return new ArrayList<>(Arrays.asList(localCarregamento));
    }



}
