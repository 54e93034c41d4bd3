/*
 * Reads pipe-delimited text files from a configured input folder, resolves the production order
 * named on each file's first line, and returns DTOs that describe them. It also builds HQL queries
 * for three things: production orders awaiting export, the pallets of one order, and a pallet
 * report grouped by customer order. It offers save, delete, load and search for parameter records
 * as well. The four folder paths are shared state, set only through their setters, so
 * buscaArquivosImportacao needs folderPathInput set first and moveFileToBackup needs
 * folderPathBackup. Before returning entities, methods pass their associations to dao.initialize
 * so callers can navigate them.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.medicao.dao.BlueWareMedidoraDAO;
import com.belrifen.antara.industrial.medicao.dto.BlueWareImportacaoDTO;
import com.belrifen.antara.industrial.medicao.dto.ProdutoDetalheDTO;
import com.belrifen.antara.industrial.medicao.report.domain.PalletMedidoraReportFilter;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.BlueWareParametro;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidora;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraReport;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CalculoUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.report.ReportContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Transactional;

public class BlueWareMedidoraBO  extends BOTemplate {
	
	/**
	 * The pipe is a regex metacharacter, so every split prefixes it with a backslash to match it
	 * literally; split("|") alone would break the line between every character.
	 */
	private static final String SEPARATOR = "|";

	/**
	 * None of the folder paths has a default; using one before its setter runs passes null to new
	 * File, which throws NullPointerException.
	 */
	private String folderPathOut;
	private String folderPathInput;
	private String folderPathBackup;
	private String folderPathError;

	/**
	 * Looks up product details per customer order; only verificaProdutoByNrPedidoCliente uses it.
	 */
	@Resource
	private BlueWareMedidoraDAO blueWareMedidoraDao;
	
	/**
	 * Resolves a production order from the parts parsed out of a file's order id.
	 */
	@Resource
	private OrdemProducaoBO ordemProducaoBO;
	
	public void setFolderPathOut(String folderPathOut) {
		this.folderPathOut = folderPathOut;
	}

	public void setFolderPathInput(String folderPathInput) {
		this.folderPathInput = folderPathInput;
	}

	public void setFolderPathBackup(String folderPathBackup) {
		this.folderPathBackup = folderPathBackup;
	}
	
	public void setFolderPathError(String folderPathError) {
		this.folderPathError = folderPathError;
	}

	/**
	 * Returns the DAO result after initializing each record's associations; a null result is
	 * passed through as null.
	 */
	public List<BlueWareParametro> queryByExample(BlueWareParametro example) throws AntaraException {
		List<BlueWareParametro> result = this.dao.queryByExample(BlueWareParametro.class, example);;
		if (result != null) {
			for (BlueWareParametro blueWare: result) {
				initialize(blueWare);
			}
		}
		return result;
	}

	/**
	 * Initializes the seven associations named below so that records returned by queryByExample
	 * and load carry them.
	 */
	private void initialize(BlueWareParametro blueWare) {
		this.dao.initialize(blueWare.getProduto());
		this.dao.initialize(blueWare.getBlueWareTipoPele());
		this.dao.initialize(blueWare.getBlueWareCorteCouro());
		this.dao.initialize(blueWare.getBlueWareClassificacao());
		this.dao.initialize(blueWare.getBlueWareAmaciamento());
		this.dao.initialize(blueWare.getBlueWarePainel());
		this.dao.initialize(blueWare.getEmpresa());
	}
	
	/**
	 * Builds HQL for orders of the given company whose product appears in a parameter record of
	 * that same company; the subquery is correlated on empr.cdEmpresa. The context supplies flags
	 * and dates, and the map supplies range strings.
	 */
	@SuppressWarnings("unchecked")
	public List<OrdemProducao> queryOrdemProducaoExportacao(ReportContext context, Map<String, Object> parameters) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select orpr ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.produto prod ");
		hql.append("inner join orpr.pedidosOp peop ");
		hql.append("inner join peop.roteiroItemPedido roip ");
		hql.append("inner join roip.itemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("where orpr.dmSituacao = '0' ");
		hql.append("and prod.cdProduto in (select prod2.cdProduto from BlueWareParametro bwpa ");
		hql.append("			inner join bwpa.produto prod2 ");
		hql.append("			inner join bwpa.empresa empr2 ");
		hql.append("			where empr2.cdEmpresa = empr.cdEmpresa) ");
		
		// Each value must be added to params in the same order as its ? marker appears in the HQL;
		// cdEmpresa is always the first bound value.
		hql.append("and empr.cdEmpresa = ? ");
		params.add(context.getParameterValue("cdEmpresa"));
		
		// With deletado set to SIM, its stored value is bound; otherwise the clause compares
		// deletadaMedidora with a literal null and binds nothing.
		if (SimNao.SIM.equals(context.getParameterValue("deletado"))) {
			hql.append("and orpr.deletadaMedidora = ? ");
			params.add(((SimNao) context.getParameterValue("deletado")).getValue());
		} else {
			hql.append("and orpr.deletadaMedidora = null ");
		}
		
		// With exportado set to SIM, both dates are bound for the export-date range even when
		// null. Otherwise only unexported orders are kept, and the entry date is filtered with
		// whichever bounds exist; for example, only dtFinal gives "dtEntrada <= dtFinal".
		if (SimNao.SIM.equals(context.getParameterValue("exportado"))) { 
			hql.append("and orpr.dtExportacaoMedidora between ? and ? ");
			params.add(context.getParameterValue("dtInicial"));
			params.add(context.getParameterValue("dtFinal"));
			
		} else {
			hql.append("and orpr.dtExportacaoMedidora is null ");
			
			if ( context.getParameterValue("dtInicial") != null &&
				 context.getParameterValue("dtFinal") != null) {
				
				hql.append("and orpr.dtEntrada between ? and ? ");
				params.add(context.getParameterValue("dtInicial"));
				params.add(context.getParameterValue("dtFinal"));
				
			} else if ( context.getParameterValue("dtInicial") != null ) {
				hql.append("and orpr.dtEntrada >= ? ");
				params.add(context.getParameterValue("dtInicial"));
				
			} else if ( context.getParameterValue("dtFinal") != null ) {
				hql.append("and orpr.dtEntrada <= ? ");
				params.add(context.getParameterValue("dtFinal"));
			}
		}

		// One parser is reused: each parse is followed at once by hql(), so every clause is
		// appended before the next parse replaces it. The parser's text goes straight into the HQL
		// and adds no bound values.
		HQLRangeParser parser = new HQLRangeParser();
		
		if (parameters.get("ordemProducao") != null) {
			parser.parse("orpr.nrOrdemProducao", (String) parameters.get("ordemProducao"), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (parameters.get("pedidoCliente") != null) {
			parser.parse("pedi.nrPedidoCliente", (String) parameters.get("pedidoCliente"), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (parameters.get("produto") != null) {
			parser.parse("prod.cdProduto", (String) parameters.get("produto"), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Walks each order's pedidosOp, roteiroItemPedido, itemPedido and pedido chain and its
		// product, initializing every non-null link along the same path the query joins.
		List<OrdemProducao> list = this.dao.query(hql.toString(), params.toArray());
		
		for (OrdemProducao orpr: list) {
			if (orpr.getPedidosOp() != null) {
				this.dao.initialize(orpr.getPedidosOp());
				List<PedidoOp> listPedidoOp = orpr.getPedidosOp();
				for (PedidoOp peop: listPedidoOp) {
					if (peop.getRoteiroItemPedido() != null) {
						this.dao.initialize(peop.getRoteiroItemPedido());
						
						if (peop.getRoteiroItemPedido().getItemPedido() != null) {
							this.dao.initialize(peop.getRoteiroItemPedido().getItemPedido());
							
							if (peop.getRoteiroItemPedido().getItemPedido().getPedido() != null) {
								this.dao.initialize(peop.getRoteiroItemPedido().getItemPedido().getPedido());
							}
						}
					}
				}
			}
			
			if (orpr.getProduto() != null) {
				this.dao.initialize(orpr.getProduto());
			}
		}
		
		return list;
	}

	/**
	 * listFiles returns null when the path is not a readable directory, and the result is then
	 * empty. A subfolder reads as no lines, so get(0) throws inside the try and it is skipped. Any
	 * file that fails conversion is printed and skipped, and the remaining files are still
	 * processed.
	 */
	public List<BlueWareImportacaoDTO> buscaArquivosImportacao() throws AntaraException {

		List<BlueWareImportacaoDTO> result = new ArrayList<BlueWareImportacaoDTO>();

		File folder = new File(folderPathInput);
		File[] listOfFiles = folder.listFiles();

		if (listOfFiles != null) {
			for (int i = 0; i < listOfFiles.length; i++) {
				File aFile = listOfFiles[i];
				List<String> content = getContents(aFile);
				try {
					BlueWareImportacaoDTO dto = convertToBlueWareImportacaoDTO2(content);
					// The full path is stored rather than the bare name, so the file can later be
					// located again.
					dto.setFileName(aFile.getPath());
					result.add(dto);
				} catch (Exception e) {
					e.printStackTrace();	
				}
			}
		}

		return result;
	}

	
	/**
	 * Popular BlueWareImportacaoDTO a partir da primeira linha do arquivo.
	 */
	private BlueWareImportacaoDTO convertToBlueWareImportacaoDTO2(List<String> content) throws AntaraException, ParseException {
		// Only the first line is read here; its field at index 1 is the production order id, e.g.
		// "X|123-A-B-C|..." gives "123-A-B-C".
		BlueWareImportacaoDTO result = new BlueWareImportacaoDTO();

		result.setContent(content);

		// An empty file makes get(0) throw IndexOutOfBoundsException, and a line with fewer than
		// two fields throws ArrayIndexOutOfBoundsException; the caller catches both.
		String line[] = content.get(0).split("\\" + SEPARATOR);
		
		String idOrdemProducao = line[1];
		
		Set<String> idOrdemProducaoSet = new HashSet<String>(); 
		idOrdemProducaoSet.add(idOrdemProducao);
		
		// A one-element set yields a one-element list, but that element may be null when no order
		// matches, which leads to the exception below.
		List<OrdemProducao> listOrdemProducao = this.getPesquisaOrdemProducao(idOrdemProducaoSet);
		
		OrdemProducao orpr = null;
		if (listOrdemProducao != null && listOrdemProducao.size() > 0) {
			orpr = listOrdemProducao.get(0);
		}
		if (orpr == null) {
			throw new BusinessRuleException("There is no production order with id: " + idOrdemProducao);
		}

		result.setOrdemProducao(orpr);
		// The customer order number is taken from the first PedidoOp's chain, so an order with no
		// PedidoOp throws here and the file is skipped.
		result.setNrPedidoCliente(orpr.getPedidosOp().get(0).getRoteiroItemPedido().getItemPedido().getPedido().getNrPedidoCliente());
		result.setCdProdutoCabecalho(orpr.getProduto().getCdProduto());
		result.setDmSelecionada("N");
		
		return result;
		
	}
	
	/**
	 * Each id is split on "-" into number, company letter, year letter and order type; "123-A-B-C"
	 * gives order 123, company letter A, year letter B, type C. A non-numeric first part throws
	 * NumberFormatException, and fewer than four parts throws ArrayIndexOutOfBoundsException.
	 * HashSet iteration order is unspecified, so the result order does not follow the input.
	 */
	private List<OrdemProducao> getPesquisaOrdemProducao(Set<String> idOrdemProducaoSet) throws AntaraException {
		 
		List<OrdemProducao> result = new ArrayList<OrdemProducao>();
		 
		for (String idOrdemProducao: idOrdemProducaoSet) {
	 		String[] ordemProducao = idOrdemProducao.split("-");
	 		
	 		PesquisaOrdemProducao pesquisaOrdemProducao = new PesquisaOrdemProducao();
			pesquisaOrdemProducao.setNrOrdemProducao(Integer.valueOf(ordemProducao[0]));
			
			Empresa empresa = new Empresa();
			empresa.setCdLetraEmpresa(ordemProducao[1]);
			pesquisaOrdemProducao.setEmpresa(empresa);
			
			LetraAno letraAno = new LetraAno();
			letraAno.setTxLetraAno(ordemProducao[2]);
			pesquisaOrdemProducao.setLetraAno(letraAno);
			
			TipoOrdemProducao tipoOrdemProducao = new TipoOrdemProducao();
			tipoOrdemProducao.setCdTipoOrdemProducao(ordemProducao[3]);
			pesquisaOrdemProducao.setTipoOrdemProducao(tipoOrdemProducao);
	    
	    	result.add(this.ordemProducaoBO.getOrdemProducaoBlueWare(pesquisaOrdemProducao));
		}
		 
		return result;
	} 	 
	 	
	/**
	 * Builds one pallet item from values parsed out of a line. Skin quantity is fixed at 1, and
	 * the area is scaled before CalculoUtils.calculaAreaPele processes it; the order, pallet,
	 * product and date are attached as given.
	 */
	private PalletMedidoraItem criaPalletMedidoraItem(BlueWareImportacaoDTO dto,
													String cdDetalheCaracterista,
													Double qtGerencial,
													String espessura,
													String sqPele,
													String meioInteiro,
													OrdemProducao orpr,
													PalletMedidora palletMedidora,
													LocalDate dtPele, 
													Produto produto, 
													DetalheCaracteristica deca) {
		PalletMedidoraItem palletMedidoraItem = new PalletMedidoraItem();
		palletMedidoraItem.setUsuarioStamp( dto.getUsuarioStamp() );
		palletMedidoraItem.setPalletMedidora( palletMedidora );	
		palletMedidoraItem.setProduto( produto );
		palletMedidoraItem.setCdCaracTamanho( cdDetalheCaracterista );
		// sqPele must be integer text, or Integer.valueOf throws NumberFormatException.
		palletMedidoraItem.setSqPele( Integer.valueOf(sqPele) );
		//TODO rever. Quantidade
		palletMedidoraItem.setQtPele( 1 );
		// square meters to square feet
		double qtGerencialConvertido = CalculoUtils.calculaAreaPele( new Double(qtGerencial * 10.764) );
		//TODO rever. Qt gerencial
		palletMedidoraItem.setQtGerencial( qtGerencialConvertido );
		palletMedidoraItem.setDtPele( dtPele );
		palletMedidoraItem.setMeiosInteiros( meioInteiro );
		palletMedidoraItem.setEspessuraPele( espessura );
		palletMedidoraItem.setOrdemProducao( orpr );
		return palletMedidoraItem;
	}

	/**
	 * Copies only the file name, selection flag and user stamp; content, order and product fields
	 * stay unset on the new DTO.
	 */
	private BlueWareImportacaoDTO criaBlueWareImportacaoDTO(BlueWareImportacaoDTO dto) {
		BlueWareImportacaoDTO result = new BlueWareImportacaoDTO();
		result.setFileName( dto.getFileName() );
		result.setDmSelecionada( dto.getDmSelecionada() );
		result.setUsuarioStamp( dto.getUsuarioStamp() );
		return result;
	}

	/**
	 * Skips the header at index 0 and, for each later line, collects field 1 as an order id and
	 * field 2 as a detail code. Sets remove duplicates, so three lines of one order give one id. A
	 * line with fewer than three fields throws.
	 */
	private void populaHashSets(List<String> content, Set<String> cdDetalhesSet, Set<String> idOrdemProducaoSet) {
		for (int i=0; i<content.size(); i++) {
			if (i==0) {
			} else {
				String[] line = content.get(i).split("\\" + SEPARATOR);
				String idOrdemProducao = line[1];
				idOrdemProducaoSet.add(idOrdemProducao);

				String cdDetalheCaracterista = line[2];
				cdDetalhesSet.add(cdDetalheCaracterista);
			}
		}
	}
	
	/**
	 * Searches the set linearly, comparing ids as strings. On a miss it loads the entity from the
	 * DAO and adds it to the set, so a later call with the same id is answered from the set.
	 */
	private DetalheCaracteristica searchDetalheCaracteristica(Set<DetalheCaracteristica> detalhesCaracteristicasSet, ProdutoDetalheDTO produtoDetalheDTO) throws AntaraException {
		DetalheCaracteristica deca = null;
		for (DetalheCaracteristica detalheCaracteristicaFor: detalhesCaracteristicasSet) { 
			if (detalheCaracteristicaFor.getIdDetalheCaracteristica().toString().equals(produtoDetalheDTO.getIdDetalheCaracteristica().toString())) {
				deca = detalheCaracteristicaFor;
				break;
			}
		}
		if (deca == null) {
			deca = this.dao.get(DetalheCaracteristica.class, new Integer(produtoDetalheDTO.getIdDetalheCaracteristica().intValue()));
			detalhesCaracteristicasSet.add(deca);
		}
		return deca;
	}

	/**
	 * Uses the same search-then-load pattern as above, keyed by cdProduto equality.
	 */
	private Produto searchProduto(Set<Produto> produtoSet, ProdutoDetalheDTO produtoDetalheDTO) throws AntaraException {
		Produto produto = null;
		for (Produto produtoFor: produtoSet) {
			if (produtoFor.getCdProduto().equals(produtoDetalheDTO.getCdProduto())) {
				produto = produtoFor;
				break;
			}
		}
		if (produto == null) {
			produto = this.dao.get(Produto.class, produtoDetalheDTO.getCdProduto());
			produtoSet.add(produto);
		}
		return produto;
	}

	/**
	 * Never throws: a read error is printed and the lines read so far are returned, possibly none.
	 */
	private List<String> getContents(File aFile) {
		List<String> contents = new ArrayList<String>();

		//declared here only to make visible to finally clause
		BufferedReader input = null;
		try {
			//use buffering, reading one line at a time
			//FileReader always assumes default encoding is OK!
			input =  new BufferedReader( new FileReader(aFile) );
			String line = null; //not declared within while loop
			/*
			 * readLine is a bit quirky :
			 * it returns the content of a line MINUS the newline.
			 * it returns null only for the END of the stream.
			 * it returns an empty String if two newlines appear in a row.
			 */
			while (( line = input.readLine()) != null){
				contents.add(line);
			}
		}
		catch (IOException ex){
			ex.printStackTrace();
		}
		finally {
			try {
				if (input!= null) {
					//close both "input" and its underlying FileReader
					input.close();
				}
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return contents;
	}

	/**
	 * Recuperar listar de Pallet por ordem de Produção
	 */
	@SuppressWarnings("unchecked")
	public List<PalletMedidora> buscaPalletMedidoraByOrdemProducao(OrdemProducao ordemProducao) throws AntaraException {
		// A null order returns null, while an order with no pallets returns an empty list; callers
		// must handle both.
		if (ordemProducao == null) {
			return null;
		}
			
		StringBuffer hql = new StringBuffer();
		hql.append("select pame ");
		hql.append("from PalletMedidora pame ");
		// Fetching the item collection yields one row per item, so a pallet repeats in the result,
		// and the inner join drops pallets without items.
		hql.append("inner join fetch pame.ordemProducao orpr ");
		hql.append("inner join fetch pame.itensPalletsMedidora ");
		hql.append("where orpr.idOrdemProducao = " + ordemProducao.getIdOrdemProducao());
		
		List<PalletMedidora> result = this.dao.find(hql.toString());
		
		HashMap<Integer, PalletMedidora> listPalletMedidora = null;
		if (result != null && result.size() > 0) {
			listPalletMedidora = new HashMap<Integer, PalletMedidora>();
			for (PalletMedidora pame: result) {
				// The map keyed by pallet id keeps the first copy of each pallet and initializes
				// its item products once. The returned list follows HashMap order, not query
				// order.
				if (listPalletMedidora.get(pame.getIdPalletMedidora()) == null) {
					for (PalletMedidoraItem pami: pame.getItensPalletsMedidora()) {
						this.dao.initialize(pami.getProduto());	
					}
					listPalletMedidora.put(pame.getIdPalletMedidora(), pame);	
				}
			}
		}
		
		if (listPalletMedidora == null) {
			return new ArrayList<PalletMedidora>();
		}
		
		List<PalletMedidora> listResult = new ArrayList<PalletMedidora>(listPalletMedidora.values()); 
		return listResult;
	}

	/**
	 * Moves the file into the backup folder under the same name; failure is reported only by the
	 * false returned from renameTo, never by an exception.
	 */
	private boolean moveFileToBackup(String fileName) {
		File dir = new File(this.folderPathBackup);
		File file = new File(fileName);
		return file.renameTo(new File(dir, file.getName()));
	}
	
	@SuppressWarnings("unchecked")
	public void verificaProdutoByNrPedidoCliente(String nrPedidoCliente, String cdProduto) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<String> params = new ArrayList<String>();
		hql.append("select prde ");		
		hql.append("from Produto prod ");
		hql.append("inner join prod.produtosDetalhes prde ");
		hql.append("where prod.cdProduto = ? ");
		params.add(cdProduto);

		List<ProdutoDetalhe> listProdutoDetalhe = this.dao.query(hql.toString(), params.toArray());

		if (listProdutoDetalhe != null && listProdutoDetalhe.size() > 0) {
			for (ProdutoDetalhe prde: listProdutoDetalhe) {
				ProdutoDetalheDTO produtoDetalhe = blueWareMedidoraDao.buscaProdutoDetalhe(nrPedidoCliente, prde.getDetalheCaracteristica().getCdDetalheCaracteristica());
				if (produtoDetalhe != null) {
					return;
				}
			}
		}
		throw new BusinessRuleException("Material invalid for this PO."); 
	}
	
	/**
	 * Relatorio de Pallet Medidora
	 */
	@SuppressWarnings("unchecked")
	public List<PalletMedidoraReport> reportPalletMedidora(PalletMedidoraReportFilter filter) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		ArrayList<PalletMedidoraReport> listPalletMedidoraReport = new ArrayList<PalletMedidoraReport>();

		StringBuffer hql = new StringBuffer();
		hql.append("select pedi.nrPedidoCliente as nrPedidoCliente ");
		hql.append("	,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("    ,prod.cdProduto as cdProduto ");
		hql.append("	,prod.nmProduto as nmProduto ");
		hql.append("	,pame.nrPallet as nrPallet ");
		hql.append("	,ieop.quantidade as quantidade ");
		hql.append("	,ieop.quantidadeGerencial as quantidadeGerencial ");
		hql.append("	,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("	,lean.txLetraAno as txLetraAno ");
		hql.append("	,tiop.cdTipoOrdemProducao  as cdTipoOrdemProducao ");
		hql.append("	,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("	,sum(pami.qtPele)  as qtPele ");
		hql.append("	,sum(pami.qtGerencial)  as qtGerencial ");

		hql.append("from PalletMedidoraItem pami ");
		hql.append("inner join pami.palletMedidora pame ");
		hql.append("inner join pami.ordemProducao orpr ");
		hql.append("inner join orpr.pedidosOp peop ");
		hql.append("inner join peop.roteiroItemPedido roip ");
		hql.append("inner join roip.itemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.letraAno lean  ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join pami.itemEncerramentoOP ieop ");
		hql.append("inner join ieop.produto prod ");
		hql.append("inner join ieop.encerramentoOP enop ");
		hql.append("where enop.dmSituacao = 'N' ");
		hql.append("  and empr.cdEmpresa = ? ");
		// filter.getEmpresa() must be non-null, or this throws NullPointerException.
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append("  and pame.dtPallet between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		HQLRangeParser parser = new HQLRangeParser();
		
		if (filter.getCdsNrsOrdemProducao() != null) {
			parser.parse("orpr.nrOrdemProducao", filter.getCdsNrsOrdemProducao(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filter.getCdsNrsPedidoCliente() != null) {
			parser.parse("pedi.nrPedidoCliente", filter.getCdsNrsPedidoCliente(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// A separate parser is used because this range sits inside a subquery. The characteristic
		// id it binds follows the date values in params, which matches the marker order because no
		// other optional filter binds anything.
		if (filter.getCdsArtigo() != null) {
			HQLRangeParser parserArti = new HQLRangeParser();
			parserArti.parse("artiProd.cdDetalheCaracteristica", filter.getCdsArtigo(), false);
			hql.append(" and prod.cdProduto in (select prodArti.cdProduto from Produto prodArti ");
			hql.append("inner join prodArti.produtosDetalhes prdeArti ");
			hql.append("inner join prdeArti.detalheCaracteristica artiProd ");
			hql.append("where prdeArti.caracteristica.idCaracteristica = ? and ").append(parserArti.hql()).append(") ");
			params.add(CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		}

		if (filter.getCdsNrsPallet() != null) {
			parser.parse("pame.nrPallet", filter.getCdsNrsPallet(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// The grouping lists every non-aggregated column, and the ordering uses the same columns,
		// so rows for one customer order arrive together, as the loop below needs.
		hql.append("group by pedi.nrPedidoCliente ");
		hql.append("	,orpr.nrOrdemProducao ");
		hql.append("    ,prod.cdProduto ");
		hql.append("	,prod.nmProduto ");
		hql.append("	,pame.nrPallet ");
		hql.append("	,ieop.quantidade ");
		hql.append("	,ieop.quantidadeGerencial ");
		hql.append("	,empr.cdLetraEmpresa ");
		hql.append("	,lean.txLetraAno ");
		hql.append("	,tiop.cdTipoOrdemProducao ");
		hql.append("	,orpr.idOrdemProducao ");
		
		hql.append("order by pedi.nrPedidoCliente ");
		hql.append("	,orpr.nrOrdemProducao ");
		hql.append("    ,prod.cdProduto ");
		hql.append("	,prod.nmProduto ");
		hql.append("	,pame.nrPallet ");
		hql.append("	,ieop.quantidade ");
		hql.append("	,ieop.quantidadeGerencial ");
		hql.append("	,empr.cdLetraEmpresa ");
		hql.append("	,lean.txLetraAno ");
		hql.append("	,tiop.cdTipoOrdemProducao ");
		hql.append("	,orpr.idOrdemProducao ");

		List<Object[]> result = this.dao.query(hql.toString(), params.toArray());

		if (result != null && result.size() > 0) {
			String nrPedidoCliente = "";
			
			PalletMedidoraReport palletMedidoraRepPai = null;
			for (Object[] obj: result) {
				// Because rows are sorted by customer order, a change in obj[0] starts a new
				// parent entry; a null obj[0] would throw here.
				if (!((String) obj[0]).equals(nrPedidoCliente)) {
					nrPedidoCliente = (String) obj[0];
					palletMedidoraRepPai = createPalletMedidoraReport(obj);
					palletMedidoraRepPai.setMovimentos( new ArrayList<PalletMedidoraReport>() );
					palletMedidoraRepPai.setPallets( new ArrayList<PalletMedidoraReport>() );
					palletMedidoraRepPai.setNrPedidoCliente(nrPedidoCliente);
					
					listPalletMedidoraReport.add(palletMedidoraRepPai);
				}
				
				PalletMedidoraReport palletMedidoraRepPallet = createPalletMedidoraReport(obj);
				// The summed count may arrive as an integer or decimal type, so it goes through
				// its string form into a double and then an int; 12 and 12.0 both give 12.
				String value = obj[11] + "";
				Double valueAsDouble = Double.parseDouble(value);
				palletMedidoraRepPallet.setQtPele(valueAsDouble.intValue());
				palletMedidoraRepPallet.setQtGerencial((Double) obj[12]);
				palletMedidoraRepPai.getPallets().add(palletMedidoraRepPallet);
				
				// key: pedido cliente + ordem de produção + produto
				String chaveMovimentoObj = StrUtil.lpad(nrPedidoCliente, 30, " ") + StrUtil.lpad(((Integer) obj[1]).toString(), 10, " ") + StrUtil.lpad((String) obj[2], 20, " ");
				
				PalletMedidoraReport palletMedidoraRepMovimento = null;
				List<PalletMedidoraReport> movimentos = palletMedidoraRepPai.getMovimentos();
				// Searches this parent's movements for the key. The first row with a key creates
				// the movement from that row's closing quantities, and later rows with the same
				// key add nothing to it.
				for (PalletMedidoraReport movimento: movimentos) {
					String chaveMovimento = StrUtil.lpad(movimento.getNrPedidoCliente(), 30, " ") + StrUtil.lpad(movimento.getNrOrdemProducao().toString(), 10, " ") + StrUtil.lpad(movimento.getCdProduto(), 20, " ");
					if (chaveMovimento.equals(chaveMovimentoObj)) {
						palletMedidoraRepMovimento = movimento;
						break;
					}
				}
				if (palletMedidoraRepMovimento == null) {
					palletMedidoraRepMovimento = createPalletMedidoraReport(obj);
					palletMedidoraRepPai.getMovimentos().add(palletMedidoraRepMovimento);
				}
			}
		}

		return listPalletMedidoraReport;
	}
	
	/**
	 * Maps columns 0 to 9. The pallet number becomes text by concatenation, and quantity is cast
	 * to Double and truncated, so 3.9 becomes 3. Pallet entries later overwrite both quantities
	 * with the sums.
	 */
	private PalletMedidoraReport createPalletMedidoraReport(Object[] obj) {
		PalletMedidoraReport palletMedidoraRepPallet = new PalletMedidoraReport();
		palletMedidoraRepPallet.setNrPedidoCliente((String) obj[0]);
		palletMedidoraRepPallet.setNrOrdemProducao((Integer) obj[1]);
		palletMedidoraRepPallet.setCdProduto((String) obj[2]);
		palletMedidoraRepPallet.setNmProduto((String) obj[3]);
		palletMedidoraRepPallet.setNrPallet( "" + obj[4] );
		palletMedidoraRepPallet.setQtPele(((Double) obj[5]).intValue());
		palletMedidoraRepPallet.setQtGerencial((Double) obj[6]);
		palletMedidoraRepPallet.setCdLetraEmpresa((String) obj[7]);
		palletMedidoraRepPallet.setTxLetraAno((String) obj[8]);
		palletMedidoraRepPallet.setCdTipoOrdemProducao((String) obj[9]);
		return palletMedidoraRepPallet;
	}

	/**
	 * Runs the DAO save inside a transaction.
	 */
	@Transactional
	public void save(BlueWareParametro bean) {
		this.dao.save(bean);
	}

	/**
	 * Runs the DAO delete inside a transaction.
	 */
	@Transactional
	public void delete(BlueWareParametro bean) {
		this.dao.delete(bean);
	}

	/**
	 * Loads by id, then initializes the same associations as queryByExample before returning.
	 */
	public BlueWareParametro load(Integer id) {
		BlueWareParametro bean = this.dao.load(BlueWareParametro.class, id);
		this.initialize(bean);
		return bean;
	}

}
