/*
 * Builds a new manifest in DIGITADA status from the invoice views the user selected. The first
 * selected invoice is the reference for the loading and unloading states, the loading place and
 * the carrier. Every selected invoice becomes a transport document linked back to the manifest.
 * Vehicles and drivers come from the carrier, and a carrier without a tractor vehicle or a driver
 * stops the build with a BusinessRuleException. Last, it loads the lazy Hibernate associations
 * that the returned manifest exposes.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.enums.ModalidadeTransporteMDFe;
import com.belrifen.antara.enums.TipoUnidadeTransporteMDFe;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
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
public class ManifestoDocumentoFiscalBuilder {
	
	@Resource
	private NotaFiscalBO notaFiscalBO;
	
	public ManifestoDocumentoFiscal build(List<NotaFiscalView> selectedViews) {
		
		// selectedViews must be non-empty; get() on an empty stream throws NoSuchElementException.
		final NotaFiscalView notaFiscalView = selectedViews.stream().findFirst().get();
		final NotaFiscal notaFiscal = notaFiscalBO.getNotaFiscalSemInitialize(notaFiscalView.getIdNotaFiscal());
		
		final ManifestoDocumentoFiscal manifestoDoc = new ManifestoDocumentoFiscal(); 
		manifestoDoc.setNrModelo(58);
		manifestoDoc.setNrSerie(1);
		manifestoDoc.setDtHrEmissao(new LocalDateTime());
		
		// All four lists start empty rather than null, so the tractor check and later addVeiculo
		// calls work on a list even when the invoice has no transport data.
		manifestoDoc.setCondutores(new ArrayList<PessoaDocFiscal>());
		manifestoDoc.setUfsPercurso(new ArrayList<UfPercurso>());
		manifestoDoc.setValesPedagio(new ArrayList<ValePedagio>());
		manifestoDoc.setVeiculos(new ArrayList<VeiculoDocFiscal>());
		
		// The state fields must be set here because initialize dereferences both of them; a null
		// state would throw there.
		manifestoDoc.setUnidadeFederativa(getUnidadeFederativaCarregamento(notaFiscal));
		manifestoDoc.setUfDescarregamneto(getUnidadeFederativaDescarregamento(notaFiscal));
		manifestoDoc.setTipoEmitente(TipoEmitenteMDFe.TRANSPORTADOR_CARGA_PROPRIA);
		manifestoDoc.setModalidadeTransporte(ModalidadeTransporteMDFe.RODOVIARIO);
		manifestoDoc.setFormaEmissao(FormaEmissaoMDFe.NORMAL);
		manifestoDoc.setSituacaoMDFe(SituacaoMDFe.DIGITADA);
		// The loading place gets its city by the same rule as getUnidadeFederativaCarregamento, so
		// the loading state and the loading city agree.
		manifestoDoc.setLocaisCarregamentos(getLocaisCarregamento(manifestoDoc, notaFiscal));
		
		// Must run before initialize, which iterates the document list and would fail if it were
		// still null.
		createDocumentosNotaTransporte(manifestoDoc, selectedViews);
		
		// May throw, in which case no manifest is returned. It replaces the empty veiculos and
		// condutores lists only when the invoice has a carrier.
		createVeiculosCondutoresTransportador(manifestoDoc, notaFiscal);
		
		initialize(manifestoDoc);
		
		return manifestoDoc;
	}
	
	
	public ManifestoDocumentoFiscal buildFromNofo(List<NotaFornecedorView> selectedViews) {
		return null;
	}
	
	/**
	 * Forces Hibernate to load associations left lazy by the loads above. It expects both state
	 * fields and every loading city to be non-null.
	 */
	private void initialize(ManifestoDocumentoFiscal manifestoDoc) {
		Hibernate.initialize(manifestoDoc.getUnidadeFederativa().getPais());
		Hibernate.initialize(manifestoDoc.getUfDescarregamneto().getPais());
		manifestoDoc.getLocaisCarregamentos().stream().forEach(
				loca -> {
					Hibernate.initialize(loca.getCidade().getUnidadeFederativa());
				}
		);
		
		manifestoDoc.getDocumentosNotaTransporte().stream().forEach(doc -> {
			Hibernate.initialize(doc.getNrSerie());
		});
	}
	
	/**
	 * Loads each selected invoice by its id, wraps it as a document, then sets each document's
	 * back reference to the manifest before attaching the list.
	 */
	private void createDocumentosNotaTransporte(ManifestoDocumentoFiscal manifestoDoc, List<NotaFiscalView> selectedViews) {
		
		final List<DocumentoNotaFiscalTransporte> listDocumentosNotasFicais = 
		selectedViews.stream()
			.map(view -> notaFiscalBO.getNotaFiscalSemInitialize(view.getIdNotaFiscal()))
			.map(nofi -> buildNotaFiscalTransporte(nofi))
			.collect(Collectors.toList());
		
		listDocumentosNotasFicais.forEach(donf -> {
			donf.setManifestoDocumentoFiscal(manifestoDoc);
		});
		
		manifestoDoc.setDocumentosNotaTransporte(listDocumentosNotasFicais);
	}
	
	/**
	 * Each document gets exactly one unit entry of type RODOVIARIO_TRACAO. Its identification is
	 * the plate from the invoice's transport data, or an empty string when that data is absent.
	 */
	private DocumentoNotaFiscalTransporte buildNotaFiscalTransporte(NotaFiscal notaFiscal) {

		final DocumentoNotaFiscalTransporte docNotaTransporte = new DocumentoNotaFiscalTransporte(); 
		docNotaTransporte.setNotaFiscal(notaFiscal);
		// The municipality is loaded before it is copied, so the document holds an initialized
		// unloading municipality.
		Hibernate.initialize(notaFiscal.getMunicipioIbge());
		docNotaTransporte.setMunicipioIbgeDescarregamento(notaFiscal.getMunicipioIbge());
		
		if(notaFiscal.getNotaFiscalTransporte() !=null) {
			
			final InfoUnidadeTransporte infoUnidadeTransporte = new InfoUnidadeTransporte();
			infoUnidadeTransporte.setTipoTransporte(TipoUnidadeTransporteMDFe.RODOVIARIO_TRACAO);
			infoUnidadeTransporte.setIdentificacaoTransporte(notaFiscal.getNotaFiscalTransporte().getNrPlaca());
			infoUnidadeTransporte.setDocumentoNotaFiscalTransporte(docNotaTransporte);
			
			docNotaTransporte.setInfoUnidadesTransportes( new ArrayList<InfoUnidadeTransporte>(Arrays.asList(infoUnidadeTransporte)));
		}else {
			final InfoUnidadeTransporte infoUnidadeTransporte = new InfoUnidadeTransporte();
			infoUnidadeTransporte.setTipoTransporte(TipoUnidadeTransporteMDFe.RODOVIARIO_TRACAO);
			infoUnidadeTransporte.setIdentificacaoTransporte("");
			infoUnidadeTransporte.setDocumentoNotaFiscalTransporte(docNotaTransporte);
			
			docNotaTransporte.setInfoUnidadesTransportes( new ArrayList<InfoUnidadeTransporte>(Arrays.asList(infoUnidadeTransporte)));
		}
		
		
		return docNotaTransporte;
	}
	
	/**
	 * With no transport data or no carrier, vehicles and drivers stay empty and nothing is
	 * checked.
	 */
	private void createVeiculosCondutoresTransportador(ManifestoDocumentoFiscal manifestoDoc, NotaFiscal notaFiscal) {
		if (notaFiscal.getNotaFiscalTransporte() == null) {
			return;
		}
		manifestoDoc.setTransportador(notaFiscal.getNotaFiscalTransporte().getPessoaTransportadora());
		
		if (manifestoDoc.getTransportador() != null) {
			manifestoDoc.setVeiculos(getVeiculos(manifestoDoc));
			manifestoDoc.setCondutores(getCondutores(manifestoDoc));
			
			// Only tractor entries count. A carrier with one CARROCERIA vehicle and one driver
			// still fails, because getVeiculosTracao returns an empty list.
			if(CollectionsUtil.isEmpty(manifestoDoc.getVeiculosTracao())
					|| CollectionsUtil.isEmpty(manifestoDoc.getCondutores())) {
				throw new BusinessRuleException(
						I18nMessage.create()
								   .concatI18n("TRANSPORTADOR_X_DEVE_POSSUIR_VEICULO_CAVALO_E_CONDUTOR_VINCULADO")
								   .with(notaFiscal.getNotaFiscalTransporte().getPessoaTransportadora().toFormattedString()).end());
			}
		}
	}
	
	/**
	 * Maps each of the carrier's drivers to a document entry that is tied to this manifest through
	 * PessoaDocFiscal.build.
	 */
	private List<PessoaDocFiscal> getCondutores(ManifestoDocumentoFiscal manifestoDoc) {
		return manifestoDoc.getTransportador().getCondutoresTransportador()
				.stream().map(cond -> PessoaDocFiscal.build(cond, manifestoDoc)).collect(Collectors.toList());
	}
	
	/**
	 * Maps each of the carrier's vehicles the same way; the tractor and trailer split is made
	 * later by the manifest's getters.
	 */
	private List<VeiculoDocFiscal> getVeiculos(ManifestoDocumentoFiscal manifestoDoc) {
		return manifestoDoc.getTransportador().getVeiculosTransportador()
				.stream().map(veic -> VeiculoDocFiscal.build(veic, manifestoDoc)).collect(Collectors.toList());
	}
	
	/**
	 * For an outgoing invoice (NotaFiscalSaida), loading happens in the company's state; for any
	 * other invoice, in the issuing person's state.
	 */
	private UnidadeFederativa getUnidadeFederativaCarregamento(NotaFiscal notaFiscal) {
		if (notaFiscal instanceof NotaFiscalSaida)
			return notaFiscal.getEmpresa().getCidade().getUnidadeFederativa();
		
		return notaFiscal.getPessoaEmitente().getCidade().getUnidadeFederativa();
	}
	
	/**
	 * Always returns a one-element mutable list, so more loading places can be added later. The
	 * city is picked by the same outgoing-or-other rule as the loading state.
	 */
	private List<LocalCarregamento> getLocaisCarregamento(ManifestoDocumentoFiscal manifestoDoc, NotaFiscal notaFiscal) {
		final LocalCarregamento localCarregamento = new LocalCarregamento();
		if (notaFiscal instanceof NotaFiscalSaida) {
			localCarregamento.setCidade(notaFiscal.getEmpresa().getCidade());
		}else {
			localCarregamento.setCidade(notaFiscal.getPessoaEmitente().getCidade());
		}
		localCarregamento.setManifestoDocumentoFiscal(manifestoDoc);
		return new ArrayList<LocalCarregamento>(Arrays.asList(localCarregamento));
	}
	
	/**
	 * The reverse of the loading rule: an outgoing invoice unloads in the issuing person's state,
	 * and any other invoice unloads in the company's state.
	 */
	private UnidadeFederativa getUnidadeFederativaDescarregamento(NotaFiscal notaFiscal) {
		if (notaFiscal instanceof NotaFiscalSaida)
			return notaFiscal.getPessoaEmitente().getCidade().getUnidadeFederativa();
		
		return notaFiscal.getEmpresa().getCidade().getUnidadeFederativa();
	}
}
