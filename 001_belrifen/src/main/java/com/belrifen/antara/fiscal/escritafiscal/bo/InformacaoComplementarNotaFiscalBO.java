/*
 * Saves and loads the complementary information attached to a customer note or a supplier note,
 * along with its referenced coupons, collection documents, fiscal documents, pickup locations and
 * processes. Saving first points every child at its parent, then stores the parent, then appends
 * it to the owning note's collection and saves that note. Reading comes in two depths: a query by
 * note id touches a few associations, while get walks the whole graph through dao.initialize. A
 * lookup by NF-e key searches only the fiscal notes linked to customer notes.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoArrecadacaoReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.LocalColeta;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class InformacaoComplementarNotaFiscalBO {

	/**
	 * The DAO is shared by every method here; the two note services are used only to reload the
	 * owning note before linking.
	 */
	@Resource
	DaoManager dao;
	
	@Resource
	NotaClienteBO notaClienteBO;
	
	@Resource
	NotaFornecedorBO notaFornecedorBO;
	
	/**
	 * Declares Spring's REQUIRED propagation, so it runs inside a caller's transaction when one
	 * exists. The information is saved before either note is linked, and both a customer note and
	 * a supplier note are linked when both are set.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void salvaInformacaoComplementarNotaFiscal(InformacaoComplementarNotaFiscal informacaoComplementarNF) throws AntaraException {

		// Each child list gets its back-reference before the parent is saved, so the stored
		// children point at this record. A null list is skipped, and an empty list runs zero
		// iterations.
		if (informacaoComplementarNF.getListaCuponsFiscaisReferenciados()!=null) {
			for (CupomFiscalReferenciado cupom : informacaoComplementarNF.getListaCuponsFiscaisReferenciados()) {
				cupom.setInformacaoComplementarNotaFiscal(informacaoComplementarNF);
			}
		}
		
		if (informacaoComplementarNF.getListaDocumentosArrecadacoesReferenciados()!=null) {
			for (DocumentoArrecadacaoReferenciado documento : informacaoComplementarNF.getListaDocumentosArrecadacoesReferenciados()) {
				documento.setInformacaoComplementarNotaFiscal(informacaoComplementarNF);
			}
		}
		
		if (informacaoComplementarNF.getListaDocumentosFiscaisReferenciados()!=null) {
			for (DocumentoFiscalReferenciado documento : informacaoComplementarNF.getListaDocumentosFiscaisReferenciados()) {
				documento.setInformacaoComplementarNotaFiscal(informacaoComplementarNF);
			}
		}
		
		if (informacaoComplementarNF.getListaLocaisColetas()!=null) {
			for (LocalColeta localColeta : informacaoComplementarNF.getListaLocaisColetas()) {
				localColeta.setInformacaoComplementarNotaFiscal(informacaoComplementarNF);
			}
		}
		
		if (informacaoComplementarNF.getListaProcessosReferenciados()!=null) {
			for (ProcessoReferenciado processo : informacaoComplementarNF.getListaProcessosReferenciados()) {
				processo.setInformacaoComplementarNotaFiscal(informacaoComplementarNF);
			}
		}
		
		// The save happens only after every child has been wired, so the children are saved with
		// their parent reference set.
		dao.save(informacaoComplementarNF);
		
		if (informacaoComplementarNF.getNotaCliente()!=null) {
			salvaNotaCliente(informacaoComplementarNF);
		}
		
		if (informacaoComplementarNF.getNotaFornecedor() != null) {
			salvaNotaFornecedor(informacaoComplementarNF);
		}
	}
	
	/**
	 * Stores the entry note's delivery location and the entry note itself only when the location
	 * carries a CNPJ. The flush runs before the supplier note is reloaded through
	 * notaFornecedorBO.
	 */
	private void salvaNotaFornecedor(InformacaoComplementarNotaFiscal informacaoComplementarNF) throws AntaraException {
		
		NotaFiscalEntrada notaFiscalEntrada = informacaoComplementarNF.getNotaFornecedor().getNotaFiscalEntrada();
		// A null entry note, a null location, or a CNPJ that is null, empty or only spaces (for
		// example "  ") skips the whole block, because StringUtils.isNotBlank is false for those.
		if (notaFiscalEntrada != null && notaFiscalEntrada.getLocalEntregaDestinatario() != null && StringUtils.isNotBlank(notaFiscalEntrada.getLocalEntregaDestinatario().getNrCnpj())) {
			dao.save(notaFiscalEntrada.getLocalEntregaDestinatario());
			dao.save(notaFiscalEntrada);
			dao.flush();
		}
		
		// The supplier note is fetched again by id instead of using the instance on the
		// information. The information is appended to that fetched note's collection, and then
		// that note is saved.
		NotaFornecedor notaFornecedor = notaFornecedorBO.get(informacaoComplementarNF.getNotaFornecedor().getIdNotaFornecedor(), true);
		// A null collection is replaced with a new list so that the add below cannot hit a null.
		if (notaFornecedor.getInformacoesComplementaresNotaFiscal() == null) {
			notaFornecedor.setInformacoesComplementaresNotaFiscal(new ArrayList<InformacaoComplementarNotaFiscal>());
		}
		notaFornecedor.getInformacoesComplementaresNotaFiscal().add(informacaoComplementarNF);
		
		dao.save(notaFornecedor);
	}
	
	/**
	 * Mirrors salvaNotaFornecedor for the exit note and the customer note, except that
	 * notaClienteBO.get takes only the id.
	 */
	private void salvaNotaCliente(InformacaoComplementarNotaFiscal informacaoComplementarNF) throws AntaraException {
		
		NotaFiscalSaida notaFiscalSaida = informacaoComplementarNF.getNotaCliente().getNotaFiscalSaida();
		if (notaFiscalSaida != null && notaFiscalSaida.getLocalEntregaDestinatario() != null && StringUtils.isNotBlank(notaFiscalSaida.getLocalEntregaDestinatario().getNrCnpj())) {
			dao.save(notaFiscalSaida.getLocalEntregaDestinatario());
			dao.save(notaFiscalSaida);
			dao.flush();
		}
		
		NotaCliente notaCliente = notaClienteBO.get(informacaoComplementarNF.getNotaCliente().getIdNotaCliente());
		if (notaCliente.getInformacoesComplementaresNotaFiscal() == null) {
			notaCliente.setInformacoesComplementaresNotaFiscal(new ArrayList<InformacaoComplementarNotaFiscal>());
		}
		notaCliente.getInformacoesComplementaresNotaFiscal().add(informacaoComplementarNF);
		
		dao.save(notaCliente);
		
	}
	
	/**
	 * Busca as informações complementares de uma NotaFiscalSaida ou de uma NotaFiscalEntrada
	 * @param id idNotaCliente ou idNotaFornecedor
	 * @param isNotaCliente verifica se o id passado é de um notaCliente ou de um notaFornecedor
	 * @throws AntaraException
	 */
	public List<InformacaoComplementarNotaFiscal> buscaInformacoesComplementaresNotaFiscal(int id, boolean isNotaCliente) throws AntaraException{
		// The query joins to both notes with left joins, so a record matches on the chosen side
		// whether or not the other side is set. For example, with isNotaCliente true and id 7,
		// only records whose customer note has id 7 are returned.
		StringBuffer hql = new StringBuffer();
		
		hql.append("select inco  ");
		hql.append("from InformacaoComplementarNotaFiscal as inco ");
		hql.append("left join inco.notaCliente as nocl ");
		hql.append("left join inco.notaFornecedor as nofo ");
		// "1=1" lets whichever branch runs begin its filter with "and". Exactly one positional
		// parameter is appended, matching the single id passed to dao.query.
		hql.append("where 1=1 ");
		if (isNotaCliente) {
			hql.append("and nocl.idNotaCliente = ? ");
		} else {
			hql.append("and nofo.idNotaFornecedor = ? ");
		}
		
		List<InformacaoComplementarNotaFiscal> listResult = (List<InformacaoComplementarNotaFiscal>) dao.query(hql.toString(),id);
		// Only the general text and the two notes are passed to dao.initialize here. The
		// complement text and the referenced lists are handled only by get.
		for (InformacaoComplementarNotaFiscal result : listResult) {
			dao.initialize(result.getTextoGeral());
			dao.initialize(result.getNotaFornecedor());
			dao.initialize(result.getNotaCliente());
		}
		return listResult;
	}

	/**
	 * Loads by id through dao.load and then runs the full initialization, so the caller receives
	 * the information with its nested associations already passed through dao.initialize.
	 */
	public InformacaoComplementarNotaFiscal get(Integer idInfCompNotaFiscal) throws Exception {
		
		InformacaoComplementarNotaFiscal result = dao.load(InformacaoComplementarNotaFiscal.class, idInfCompNotaFiscal);
		initializeInformacaoComplementar(result);
		
		return result;
	}
	
	/**
	 * Each chained getter is guarded by a null check on the object above it. For example,
	 * getNotaCliente().getNotaFiscalSaida() is reached only after the customer note is known to be
	 * non-null.
	 */
	private void initializeInformacaoComplementar (InformacaoComplementarNotaFiscal result) {
		
		dao.initialize(result.getTextoComplemento());
		dao.initialize(result.getTextoGeral());
		
		// For a customer note, this covers its person, series, items and complementary
		// information, then the exit note and its delivery location with that location's IBGE
		// municipality.
		if (result.getNotaCliente()!=null) {
			
			dao.initialize(result.getNotaCliente());
			dao.initialize(result.getNotaCliente().getPessoa());
			dao.initialize(result.getNotaCliente().getSerieNotaFiscal());
			dao.initialize(result.getNotaCliente().getItensNotasClientes());
			dao.initialize(result.getNotaCliente().getInformacoesComplementaresNotaFiscal());
			
			if (result.getNotaCliente().getNotaFiscalSaida()!=null) {
				dao.initialize(result.getNotaCliente().getNotaFiscalSaida());
				
				if (result.getNotaCliente().getNotaFiscalSaida().getLocalEntregaDestinatario()!=null) {
					dao.initialize(result.getNotaCliente().getNotaFiscalSaida().getLocalEntregaDestinatario());
					dao.initialize(result.getNotaCliente().getNotaFiscalSaida().getLocalEntregaDestinatario().getMunicipioIbge());
				}
			}
		}
		
		// The supplier side follows the same path as the customer side, with no series step.
		if (result.getNotaFornecedor()!=null) {
			
			dao.initialize(result.getNotaFornecedor());
			dao.initialize(result.getNotaFornecedor().getPessoa());
			dao.initialize(result.getNotaFornecedor().getItensNotasFornecedores());
			dao.initialize(result.getNotaFornecedor().getInformacoesComplementaresNotaFiscal());
			
			if (result.getNotaFornecedor().getNotaFiscalEntrada()!=null) {
				dao.initialize(result.getNotaFornecedor().getNotaFiscalEntrada());
				
				if (result.getNotaFornecedor().getNotaFiscalEntrada().getLocalEntregaDestinatario()!=null) {
					dao.initialize(result.getNotaFornecedor().getNotaFiscalEntrada().getLocalEntregaDestinatario());
					dao.initialize(result.getNotaFornecedor().getNotaFiscalEntrada().getLocalEntregaDestinatario().getMunicipioIbge());
				}
			}
		}
		
		// Each referenced list is initialized first and then iterated to initialize each element's
		// associations. The loop runs only when the getter returns non-null.
		dao.initialize(result.getListaCuponsFiscaisReferenciados());
		if(result.getListaCuponsFiscaisReferenciados()!=null) {
			for (CupomFiscalReferenciado cupom : result.getListaCuponsFiscaisReferenciados()) {
				dao.initialize(cupom.getModeloDocumento());
			}
		}
		
		dao.initialize(result.getListaDocumentosArrecadacoesReferenciados());
		if(result.getListaDocumentosArrecadacoesReferenciados()!=null) {
			for (DocumentoArrecadacaoReferenciado documento : result.getListaDocumentosArrecadacoesReferenciados()) {
				dao.initialize(documento.getCodDocumentoArrecadacao());
				dao.initialize(documento.getUnidadeFederativa());
			}
		}
		
		dao.initialize(result.getListaDocumentosFiscaisReferenciados());
		if(result.getListaDocumentosFiscaisReferenciados()!=null) {
			for (DocumentoFiscalReferenciado documento : result.getListaDocumentosFiscaisReferenciados()) {
				dao.initialize(documento.getIndicadorEmitenteTitulo());
				dao.initialize(documento.getIndicadorOperacao());
				dao.initialize(documento.getModeloDocumento());
				dao.initialize(documento.getNotaFiscal());
				dao.initialize(documento.getEstadoIbge());
				
				// A referenced fiscal document may point at a customer note, a supplier note, both
				// or neither. Each side is checked on its own.
				if (documento.getNotaCliente()!=null) {
					dao.initialize(documento.getNotaCliente());
					dao.initialize(documento.getNotaCliente().getPessoa());
					dao.initialize(documento.getNotaCliente().getSerieNotaFiscal());
					dao.initialize(documento.getNotaCliente().getItensNotasClientes());
				}
				
				if (documento.getNotaFornecedor()!=null) {
					dao.initialize(documento.getNotaFornecedor());
					dao.initialize(documento.getNotaFornecedor().getPessoa());
					dao.initialize(documento.getNotaFornecedor().getItensNotasFornecedores());
				}
			}
		}
		
		// For each pickup location, this initializes its transport indicator, its pickup
		// municipality and its delivery municipality.
		dao.initialize(result.getListaLocaisColetas());
		if(result.getListaLocaisColetas()!=null) {
			for (LocalColeta local : result.getListaLocaisColetas()) {
				dao.initialize(local.getIndicadorTransporte());
				dao.initialize(local.getMunicipioColeta());
				dao.initialize(local.getMunicipioEntrega());
			}
		}
		
		dao.initialize(result.getListaProcessosReferenciados());
		if(result.getListaProcessosReferenciados()!=null) {
			for (ProcessoReferenciado processo : result.getListaProcessosReferenciados()) {
				dao.initialize(processo.getIndiceProcesso());
			}
		}
	}
	
	/**
	 * Hands the bean straight to dao.delete, with no transactional annotation on this method.
	 */
	public void deletarInfComplNotaFiscal(InformacaoComplementarNotaFiscal bean) {
		dao.delete(bean);
	}
	
	/**
	 * The search starts from NotaCliente with an inner join to its exit note. A key that belongs
	 * only to an entry note, or to an exit note with no customer note, finds nothing here. The key
	 * is bound as the only parameter to dao.uniqueResult.
	 */
	public NotaFiscal buscaNotaApartirChaveNfe(String refNFe) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		
		hql.append("select nofs ");
		hql.append("from NotaCliente as nocl ");
		hql.append("inner join nocl.notaFiscalSaida as nofs "); 
		hql.append("where nofs.chaveNFe = ? ");

		params.add(refNFe);
		
		return (NotaFiscal) dao.uniqueResult(hql.toString(), params.toArray());
	}
	
	
}
