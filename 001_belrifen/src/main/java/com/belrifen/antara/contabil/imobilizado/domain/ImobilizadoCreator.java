/*
 * Imports a fixed-layout text file of fixed assets and saves each record as an Imobilizado with
 * one ItemImobilizado, its per-indexer value rows and one depreciation movement per depreciation
 * method. importarArquivo reads the bytes line by line, and separaLayout turns each line, split
 * into fields by modificaLinha, into values on the current record, chosen by the line's first
 * letter. A line starting with "A" closes the previous record (saved through salvarImobilizado)
 * and novoRegistro opens the next one. All of this runs through shared instance fields (the
 * current asset and item, the values parsed from the G line, and the user, company and index), so
 * one instance should run one import at a time.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.TipoMovimentoImobilizadoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.HibernateListModelWrapper;
import com.belrifen.system.XMLBusinessFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 
 * <b>Classe para importação do arquivo de imobilizado, no formato binário.</b>
 * <p>
 * Esta classe tem o(s) seguinte(s) objetive(s):<br>
 * Converter o vetor de bytes(arquivo binário) em um arquivo de texto e extrair
 * as informações necessárias para cadastrar os novos itens do imobilizado.
 * </p>
 * 
 * 
 */

public class ImobilizadoCreator {
	
	/**
	 * Business objects are looked up by name from XMLBusinessFactory when the instance is created;
	 * the asset BO does lookups and saves, the index BO converts values between economic indices.
	 */
	private ImobilizadoBO imobilizadoBO = (ImobilizadoBO)XMLBusinessFactory.create("ImobilizadoBO");
	private IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");
	private ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO)XMLBusinessFactory.create("ParametroIndexadorBO");
		
	/**
	 * The asset currently being filled from the file; novoRegistro replaces it at each new "A"
	 * line.
	 */
	private Imobilizado imobilizado;
	
	/**
	 * The single item of the current asset, filled by the A, B, D and G lines and set by
	 * criaItemImobilizado.
	 */
	private ItemImobilizado itemImobilizado;
	private Integer quantidade; 
	private Empresa empresa; //Usado na hora de setar a empresa ( passada como argumento )
	private UsuarioAntara usuario; // Usado no setUsuarioStamp na hora de persistir
	private IndiceEconomico indice; //Usado na hora de converter valor
	private EstruturaGerencialBO estruturaGerencialBO = (EstruturaGerencialBO)XMLBusinessFactory.create("EstruturaGerencialBO");

	private Double vlAquisicao;
	private Double vlSaldo; //Usado para recuperar o valor residual (= 0.0 entao meses de deprec = meses do grupo)
	private Double vlDepreciacao;
	
	/**
	 * Reset to zero for each record by novoRegistro.
	 */
	private Integer sequencia;
	
	private LocalDate dtUltimaDepreciacao = null;
	private LocalDate dtDepreciacao = null;
	/**
	 * Depreciated amount from field 0 of the G line; it is both the base of the item's index
	 * values and the amount of every depreciation movement created when the record is saved.
	 */
	private Double vlMovDepreciado;
	private Double vlCorrigido;
	
	/**
	 * Loaded once per import from the company and passed to every save and to the creation of
	 * movement index rows.
	 */
	private List <ParametroIndexador> indexadores = null;
	private IndiceEconomico indiceEmpresa = null;
	private LocalDate dtBaixa;
	/**
	 * Replaced at the start of importarArquivo by the group with id 1; if that lookup throws, this
	 * empty group stays and items get no depreciation months from it.
	 */
	private GrupoImobilizado grupoImobilizado = new GrupoImobilizado();
	
	/**
	 * Date given to every depreciation movement created during the import.
	 */
	private LocalDate dtMovimento;

	/**
	 * Criando um novo registro
	 * @throws AntaraException 
	 */
	private void novoRegistro() throws AntaraException{
		
		// Resetting the parsed values keeps numbers from the previous record out of the new one
		// when a record has no B or G line.
		this.vlAquisicao = new Double(0);
		this.vlSaldo = new Double(0);
		this.vlDepreciacao = new Double(0);
		this.sequencia = new Integer(0);
		this.vlMovDepreciado = new Double(0);
		this.vlCorrigido = new Double(0);
		this.dtBaixa = null;
		
		this.imobilizado = new Imobilizado();			
		// Needs empresa and usuario already set by importarArquivo, so this method must run only
		// after those fields are assigned.
		this.imobilizado.setDataStamp( DateUtils.truncatedToday() );
		this.imobilizado.setEmpresa( empresa );
		this.imobilizado.setUsuarioStamp( usuario.getNmUsuario() );
		this.imobilizado.setDmLancamentoEfetivado("S");
		// Must come before criaItemImobilizado, which builds the item's index rows for this
		// acquisition date (today at this point), before the B line sets the real date.
		this.imobilizado.setDtAquisicaoNovo(new LocalDate());
		// Criando um novo item a partir da nova linha
		this.criaItemImobilizado(this.imobilizado);
	}

	/**
	 * Importa arquivo com informações de ítens do imobilizado.
	 * 
	 * @param arquivoEmBytes arquivo informado, com o conteudo em bytes.
	 * @param usuario o usuário logado.
	 * @param empresa a empresa selecionada
	 * @param indice o indice economico passado
	 * @param pessoaFornecedor a pessoa criadora(pessoa fornecedor)
	 */
	public void importarArquivo(byte[] arquivoEmBytes, UsuarioAntara usuario, Empresa empresa, IndiceEconomico indice, Pessoa pessoaFornecedor,  LocalDate dtMovimento ) throws AntaraException{
		
		// These fields must be set before novoRegistro is first called, because it stamps the
		// asset with the company and user name.
		this.empresa = empresa;
		this.usuario = usuario;
		this.indice  = indice;
		this.dtMovimento = dtMovimento;
		
		// InputStreamReader without a charset decodes the bytes with the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(arquivoEmBytes)));
		// Indexer parameters and the company's index are loaded once and reused for every save and
		// movement in this import.
		this.indexadores = this.parametroIndexadorBO.getParametrosIndexadores(empresa);
		this.indiceEmpresa = this.indiceEconomicoBO.get(empresa);
		
		String linha = "";
		
		Pessoa pessoa = pessoaFornecedor;
		
		EstruturaGerencial estruturaGerencial = null;
		// Both lookups use the fixed id 1; when either throws, the error is printed and the import
		// goes on with a null management structure or the default group.
		try {
			estruturaGerencial = this.estruturaGerencialBO.get(Integer.valueOf("1"));
			this.grupoImobilizado = this.imobilizadoBO.getGrupoImobilizado(Integer.valueOf("1"));
		} catch (AntaraException e) {
			e.printStackTrace();
		}
		
		// letraAnterior holds the first letter of the last handled line; it is empty only before
		// the first line, which keeps the first "A" line from saving the empty record made just
		// below.
		this.quantidade = new Integer(0);
		String letraAnterior = new String("");
		
		// Opens the first record before the loop, so the first "A" line fills it instead of
		// starting a new one.
		novoRegistro();
		
		try {
			while( (linha = br.readLine()) != null ){

				// Empty lines are skipped.
				if( linha == null || linha.length() == 0)
					continue;
				
				// A new "A" line ends the current record: it is saved only when no asset with its
				// patrimônio number exists, so a number already in the database is not overwritten
				// and that record is dropped, then a fresh record is opened.
				if ( "A".equals(linha.substring(0,1)) && !"".equals(letraAnterior) ){
									
					Imobilizado imobilizadoAux = new Imobilizado();
					imobilizadoAux = this.imobilizadoBO.retornaImobilizado(this.imobilizado.getNrPatrimonio());
					
					if ( imobilizadoAux == null ){
						
						salvarImobilizado();	
						
					}
					
					novoRegistro();
					
				}
				
				// Each line, including the "A" line that just opened a record, is parsed into the
				// current record and its letter remembered.
				if( linha.substring(0,1) != null ){
					separaLayout(linha, empresa, pessoa, estruturaGerencial);
					letraAnterior = linha.substring(0,1);
				}
				else{
					break;
				}			
			}
		} catch (IOException e) {
			
		}
		
		// Saves the record that was open when the file ended, only when no asset with its patrimônio
		// number exists yet, as for the records closed in the loop. novoRegistro already ran before
		// the loop, so this also runs for an empty file, with a record that has no patrimônio number.
		if ( this.imobilizadoBO.retornaImobilizado(this.imobilizado.getNrPatrimonio()) == null ){
			salvarImobilizado(); //ULTIMO
		}
	}

	/**
	 * Reads one split line into the current asset and item according to its first letter; C, E and
	 * F lines are accepted but set nothing. Any exception while reading a line (a bad number, a
	 * short field list) is printed and ends that line only, so the values set before the failure
	 * stay and the import continues.
	 */
	private void separaLayout(String linha, Empresa empresa, Pessoa pessoa, EstruturaGerencial estruturaGerencial) throws AntaraException {
		String[] linha2;
		try {
			
			linha2 = this.modificaLinha(linha);
					
			
			
			if ( "A".equals(linha.substring(0,1)) ) {
				
				// The description is cut to at most 49 characters, and the same cut text is used
				// as both the asset name and the item name; a 60-character description keeps its
				// first 49.
				int tamanho = (linha2[2].length());

				if ( tamanho > 49 ){
					tamanho = 49;
				}				
				
				this.imobilizado.setEmpresa(empresa);
				this.imobilizado.setPessoaFornecedor(pessoa);
				//LINHA A
								
				
				this.imobilizado.setNrPatrimonio(linha2[0]);
				this.imobilizado.setNmImobilizado(linha2[2].substring(0,tamanho));
				if ( this.imobilizado.getNmImobilizado() == null ){
					this.imobilizado.setNmImobilizado(" ");
				}

				// Adcionando informacoes no item imobilizado ( tambem vindas da linha A )
				
				//O atributo de numero de Patrimonio deve ser o mesmo atributo numero de patrimonio do Imobilizado
				this.itemImobilizado.setNrPatrimonio( linha2[0] );
				//Da mesma forma que a descricao tbm deve ser a mesma
				this.itemImobilizado.setNmItemImobilizado(linha2[2].substring(0,tamanho));
				this.itemImobilizado.setPessoaFornecedorItemImobilizado( pessoa );
				
				//Setando a estrutura gerencial padrao carregada na importacao
				this.imobilizado.setEstruturaGerencial(estruturaGerencial);
				
			}		
			else if ( "B".equals(linha.substring(0,1)) ){ //LINHA B 
				// Double.parseDouble expects a dot as the decimal separator, so "1500.00" parses
				// and "1500,00" fails and aborts the rest of the line.
				this.vlAquisicao = new Double(Double.parseDouble(linha2[0]));
				

				
				
				// Field 2 holds the acquisition date as ddMMyy; a two-digit year from 11 to 99
				// becomes 19yy and any other becomes 20yy, so "150395" gives 15/03/1995 and
				// "150305" gives 15/03/2005.
				String strDtAquisicao = "";
				if ((Integer.parseInt(linha2[2].substring(4,6))) > 10 && (Integer.parseInt(linha2[2].substring(4,6))) <= 99)
					strDtAquisicao = linha2[2].substring(0,2)+"/"+linha2[2].substring(2,4)+"/19"+linha2[2].substring(4,6)+"/00/00/00";
				else
					strDtAquisicao = linha2[2].substring(0,2)+"/"+linha2[2].substring(2,4)+"/20"+linha2[2].substring(4,6)+"/00/00/00";
				
				// DateUtils.convertData parses the slash-separated
				// day/month/year/hour/minute/second text built above, and the result is turned
				// into a LocalDate.
				LocalDate dtAquisicao = DateUtils.convertDateToLocalDate(DateUtils.convertData(strDtAquisicao));
				
				String strDtBaixa = "";
				if ((Integer.parseInt(linha2[2].substring(4,6))) > 10 && (Integer.parseInt(linha2[2].substring(4,6))) <= 99)
					strDtBaixa = linha2[6].substring(0,2)+"/"+linha2[6].substring(2,4)+"/19"+linha2[6].substring(4,6)+"/00/00/00";
				else
					strDtBaixa = linha2[6].substring(0,2)+"/"+linha2[6].substring(2,4)+"/"+linha2[6].substring(4,6)+"/00/00/00";
				
				
				
				strDtBaixa =  linha2[6].substring(0,2)+"/"+linha2[6].substring(2,4)+"/20"+linha2[6].substring(4,6)+"/00/00/00";
				dtBaixa = DateUtils.convertDateToLocalDate(DateUtils.convertData(strDtBaixa));
				
				this.itemImobilizado.setDtAquisicaoItemImobilizado(dtAquisicao);
				this.imobilizado.setDtAquisicao(dtAquisicao);

				// Field 5 is the quantity; an empty field counts as 1.
				this.quantidade = new Integer(!"".equals(linha2[5])? Integer.parseInt(linha2[5]) : 1);
				
				// Both acquisition dates, on the item and on the asset, take the file date,
				// replacing the today value set when the record was opened.
				this.itemImobilizado.setDtAquisicaoNovoItemImobilizado(dtAquisicao);
				this.imobilizado.setDtAquisicaoNovo(dtAquisicao);

			}
			else if ( "C".equals(linha.substring(0,1)) ){
				
				
			}
			else if ( "D".equals(linha.substring(0,1)) ){
								
				// The depreciation rate comes from the file, while the corporate and fiscal month
				// counts come from the group loaded at the start of the import.
				itemImobilizado.setPeDepreciacao(new Double(Double.parseDouble(linha2[2])));
				itemImobilizado.setNrMesesDepreciacao(grupoImobilizado.getNrMesesDepreciacao());
				itemImobilizado.setNrMesesDepreciacaoFiscal(grupoImobilizado.getNrMesesDepreciacaoFiscal());
				
			}
			else if ( "E".equals(linha.substring(0,1)) ){
								

			}
			else if ( "F".equals(linha.substring(0,1)) ){
								
				
			}
			else if ( "G".equals(linha.substring(0,1)) ){
				
							
				// Field 0 is the depreciated amount, field 2 the corrected value and field 3 the
				// remaining balance.
				this.vlMovDepreciado = new Double(Double.parseDouble(linha2[0]));
				this.vlCorrigido = new Double(Double.parseDouble(linha2[2]));
				this.vlSaldo = new Double(Double.parseDouble(linha2[3]));
										
				// A zero balance marks the item as fully depreciated: months depreciated are set
				// equal to the total months, which the D line must already have set for this
				// record.
				if (this.vlSaldo == 0) {
					itemImobilizado.setNrMesesDepreciado(this.itemImobilizado.getNrMesesDepreciacao());
					itemImobilizado.setNrMesesDepreciadoFiscal(this.itemImobilizado.getNrMesesDepreciacaoFiscal());
				}
				
				// Each index row of the item gets its corporate values converted from the import
				// index to the row's own index as of the acquisition date, while its fiscal values
				// are set to zero.
				Iterator<ItemImobilizadoIdx> iter = this.itemImobilizado.getItensImobilizadosIdx().iterator();
				
				while(iter.hasNext()) {
					ItemImobilizadoIdx idx = iter.next();
					
					idx.setVlDepreciacaoFiscal(0.0);
					idx.setVlDepreciacaoMensalFiscal(0.0);
					idx.setVlResidualFiscal(0.0);

					idx.setVlDepreciacao(
							this.indiceEconomicoBO.converteValor(
									this.itemImobilizado.getDtAquisicaoItemImobilizado()
									, this.indice, 
									this.indice, idx.getParametroIndexador().getIndiceEconomico(), this.vlMovDepreciado));
					
					// The monthly amount is the depreciated amount divided by the total months,
					// rounded to 2 decimals, so 1200.00 over 60 months gives 20.00; with zero
					// months it is 0.0 instead of a division by zero.
					idx.setVlDepreciacaoMensal(
							this.indiceEconomicoBO.converteValor(
									this.itemImobilizado.getDtAquisicaoItemImobilizado(), 
									this.indice, this.indice, idx.getParametroIndexador().getIndiceEconomico(), 
									this.itemImobilizado.getNrMesesDepreciacao() != 0 ? DecimalUtil.dividir(this.vlMovDepreciado, this.itemImobilizado.getNrMesesDepreciacao(), 2).doubleValue() : 0.0));
										
					
					idx.setVlResidual(
							this.indiceEconomicoBO.converteValor(
									this.itemImobilizado.getDtAquisicaoItemImobilizado(),
									this.indice, 
									this.indice, idx.getParametroIndexador().getIndiceEconomico(), vlSaldo));
					
					idx.setVlAquisicao(
							this.indiceEconomicoBO.converteValor(
									this.itemImobilizado.getDtAquisicaoItemImobilizado(),
									this.indice, 
									this.indice, idx.getParametroIndexador().getIndiceEconomico(), vlCorrigido));
					
					
				}
				
				// The write-off date is set on both item and asset only when the balance is zero,
				// using a fixed date; any other balance clears it.
				this.itemImobilizado.setDtBaixa( vlSaldo == 0 ? DateUtils.convertDateToLocalDate(DateUtils.convertData("31/12/2007/00/00/00")) : null);
				this.imobilizado.setDtBaixa( vlSaldo == 0 ? DateUtils.convertDateToLocalDate(DateUtils.convertData("31/12/2007/00/00/00")) : null);
				
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
	}

	
	
	/**
	 * Splits a raw line into fields: "A" lines lose their first 8 characters and the others their
	 * first 2, each pair of double quotes becomes a space, the remaining quotes are removed and
	 * the text is split on commas. A line B,"1500.00",x,"150395" becomes the fields 1500.00, x and
	 * 150395; a comma inside quotes also splits, and String.split drops trailing empty fields.
	 */
	private String[] modificaLinha(String linhaOriginal){
		String linhaModificada[] = null;
		
		if ( "A".equals(linhaOriginal.substring(0,1)) ) {
			linhaOriginal = linhaOriginal.substring(8);
			linhaOriginal = linhaOriginal.replaceAll("\"\"", " ");
			linhaOriginal = linhaOriginal.replaceAll("\"", "");
			linhaModificada = linhaOriginal.split(",");
		}else{
			linhaOriginal = linhaOriginal.substring(2);
			linhaOriginal = linhaOriginal.replaceAll("\"\"", " ");
			linhaOriginal = linhaOriginal.replaceAll("\"", "");
			
			linhaModificada = linhaOriginal.split(",");
		}
		
		return linhaModificada;
	}
	

	/**
	 * 
	 * @return o item do imobilizado que foi criado.
	 * @throws NumberFormatException
	 * @throws AntaraException
	 */
	private final ItemImobilizado  criaItemImobilizado() throws NumberFormatException, AntaraException {
		//Nova lista de itens encapsulada no HibernateListModelWrapper
		this.imobilizado.setItensImobilizados( new HibernateListModelWrapper<ItemImobilizado>(new ArrayList<ItemImobilizado>()) );
		
		ItemImobilizado itemImobilizado = new ItemImobilizado();
		itemImobilizado.setSqItemImobilizado( proximaSequenciaItemImobilizado( this.imobilizado ) );
		itemImobilizado.setUsuarioStamp(usuario.getNmUsuario());
		itemImobilizado.setImobilizado( this.imobilizado );		
		itemImobilizado.setDtAquisicaoItemImobilizado(new LocalDate());			
		itemImobilizado.setDtAquisicaoNovoItemImobilizado(new LocalDate());
		itemImobilizado.setDmTipoMoeda("N");
		itemImobilizado.setIndiceEconomico( indice );					
		itemImobilizado.setPeDepreciacao(new Double(0.0));
		itemImobilizado.setPeDepreciacaoFiscal(0D);
		itemImobilizado.setUsuarioStamp(usuario.getNmUsuario());
		itemImobilizado.setDataStamp(DateUtils.truncatedToday());			
		itemImobilizado.setGrupoImobilizado(grupoImobilizado);
		
				
		( (HibernateListModelWrapper<ItemImobilizado>)this.imobilizado.getItensImobilizados() ).add( itemImobilizado, true );
		
		// Resolvendo os indexadores do item separadamente. 
		try {
			// Index rows are created for the asset's company and its acquisition date at the time
			// of the call; a failure is printed and leaves the item without the rows, which the G
			// line then has nothing to fill.
			itemImobilizado.setItensImobilizadosIdx(this.imobilizadoBO.createIdxItemImobilizado(this.imobilizado.getEmpresa(), this.imobilizado.getDtAquisicaoNovo()));
			for ( ItemImobilizadoIdx idx : itemImobilizado.getItensImobilizadosIdx()) {
				idx.setItemImobilizado(itemImobilizado);
				idx.setDataStamp(itemImobilizado.getDataStamp());
				idx.setUsuarioStamp(itemImobilizado.getUsuarioStamp());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return itemImobilizado;

	}
	
	/**
	 * 
	 * <b>Calcula a proxima sequencia de uma determinada lista de itens do imobilizado</b>
	 * <p>
	 * Retorna a sequencia apos o ultimo item imobilizado dessa lista.
	 * </p>
	 * @param imobilizado
	 */
	private final Integer  proximaSequenciaItemImobilizado(Imobilizado imobilizado){		
		List<ItemImobilizado> itensImobilizados = imobilizado.getItensImobilizados();
		// Se nao houverao itens anteriores, retorna como um primeiro item. 
		if ( itensImobilizados == null || itensImobilizados.isEmpty() )
			return new Integer(1);			
		
		// Se houver itens anteriores a esse, pega o ultimo item e cria o proximo a partir dele. 
		ItemImobilizado lastItemImobilizado = itensImobilizados.get( itensImobilizados.size() - 1 );
		//Retorna 1 a frente do ultimo item imobilizado
		return new Integer(lastItemImobilizado.getSqItemImobilizado().intValue() + 1);
				
	}
	

	/**
	 * Saves the current record. A patrimônio number with a dot names an item of an existing asset:
	 * the part before the first dot is looked up, and if that asset exists the new items are moved
	 * onto it; otherwise the record is saved as a new asset.
	 */
	private void salvarImobilizado() throws AntaraException{
		
		
		if ( imobilizado != null ){

			
			Imobilizado imobilizadoAux;
			// For "123.2" the lookup uses "123"; when no asset "123" exists, execution falls
			// through and "123.2" is saved as its own asset.
			if ( this.imobilizado.getNrPatrimonio().indexOf(".") != -1 ){
				
				imobilizadoAux = new Imobilizado();
				imobilizadoAux = this.imobilizadoBO.retornaImobilizado(this.imobilizado.getNrPatrimonio().substring(0, this.imobilizado.getNrPatrimonio().indexOf(".")));
				
				if ( imobilizadoAux != null ){
					
					// The loop leaves nrMaiorSequencia one above the highest existing sequence:
					// existing items 1, 2 and 5 give 6, so the new items take 6, 7 and so on.
					Integer nrMaiorSequencia = new Integer(0);
					Iterator<ItemImobilizado> iter = imobilizadoAux.getItensImobilizados().iterator();
					
					while ( iter.hasNext() ){
						
						ItemImobilizado itemImobilizado = iter.next();
						if ( nrMaiorSequencia <= itemImobilizado.getSqItemImobilizado() )
								nrMaiorSequencia = itemImobilizado.getSqItemImobilizado()+1;
					}
					
					List<ItemImobilizado> itensImobilizados = this.imobilizado.getItensImobilizados();
					iter = itensImobilizados.iterator();
					while ( iter.hasNext() ){
						
						ItemImobilizado itemImobilizado = iter.next();
						itemImobilizado.setImobilizado(imobilizadoAux);
						itemImobilizado.setSqItemImobilizado(nrMaiorSequencia++);
						
					}
					imobilizadoAux.getItensImobilizados().addAll(itensImobilizados);
					
					// The parent asset is saved with the new items first, then movements are
					// created for the new items only, since the parent's existing items need no
					// new movements.
					imobilizadoBO.save(imobilizadoAux, this.indexadores, this.indiceEmpresa);
					
					criaMovimentoDepreciacaoItensNovos(itensImobilizados, MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);
					criaMovimentoDepreciacaoItensNovos(itensImobilizados, MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL);
					
					return;
					
				}
				
			}

			// After saving, both movement types are generated by reloading the asset by its
			// number, so the saved asset must be found by that number.
			this.imobilizadoBO.save(this.imobilizado, this.indexadores, this.indiceEmpresa);
			
			//Gera o movimento de depreciacao SOCIETARIA
			criaMovimentoDepreciacao(this.imobilizado, MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA);
			//Gera o movimento de depreciacao FISCAL
			criaMovimentoDepreciacao(this.imobilizado,  MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL);

		}
	}
	
	
	/**
	 * 
	 * Gera o movimento de depreciacao para os itens novos anexados
	 * a um imobilizado ja existente.
	 * 
	 * @param itensNovos
	 */
	private void criaMovimentoDepreciacaoItensNovos(List<ItemImobilizado> itensNovos, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado)throws AntaraException{
				
		Iterator<ItemImobilizado> iter = itensNovos.iterator();
		while ( iter.hasNext() ) {
			ItemImobilizado itemImobilizado = iter.next();
			
			Integer seq = ImobilizadoCreator.proximaSequenciaMovimento(itemImobilizado.getMovimentosImobilizados(metodoDepreciacaoImobilizado));
			
			MovimentoImobilizado movimentoImobilizado = new MovimentoImobilizado();
			movimentoImobilizado.setNrSequencia(seq);
			movimentoImobilizado.setDmTipoMovimento(TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue());
			movimentoImobilizado.setDataStamp(itemImobilizado.getDataStamp());
			movimentoImobilizado.setItemImobilizado(itemImobilizado);
			movimentoImobilizado.setDtMovimento(this.dtMovimento);
			movimentoImobilizado.setUsuarioStamp(itemImobilizado.getUsuarioStamp());
			movimentoImobilizado.setDmMetodoDepreciacaoImobilizado(metodoDepreciacaoImobilizado);
			
			// The movement is added to the item's full movement list while its sequence was taken
			// from the list of the given method, so societary and fiscal movements keep separate
			// numbering.
			itemImobilizado.getMovimentosImobilizados().add(movimentoImobilizado);

			try {
				movimentoImobilizado.setMovimentosImobilizadosIdx(this.imobilizadoBO.createIdxMovimentoImobilizado(itemImobilizado, indexadores, indiceEmpresa));
				for ( MovimentoImobilizadoIdx idx : movimentoImobilizado.getMovimentosImobilizadosIdx() ){
					idx.setMovimentoImobilizado(movimentoImobilizado);
					idx.setDataStamp(itemImobilizado.getDataStamp());
					idx.setUsuarioStamp(itemImobilizado.getUsuarioStamp());
					idx.setVlMovimento( this.indiceEconomicoBO.converteValor(itemImobilizado.getDtAquisicaoItemImobilizado(), this.indice, this.indice, idx.getParametroIndexador().getIndiceEconomico(), this.vlMovDepreciado));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				this.imobilizadoBO.save(movimentoImobilizado);
			} catch (Exception e){
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * Gerando o movimento de depreciacao a partir do valor importado da linha G
	 * 
	 * @param imobilizado
	 */
	private void criaMovimentoDepreciacao(Imobilizado imobilizado, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) throws AntaraException{
		
		Imobilizado imobilizadoDeprec;
		imobilizadoDeprec = this.imobilizadoBO.retornaImobilizado(imobilizado.getNrPatrimonio());
		if ( imobilizadoDeprec != null ){
			
			Iterator<ItemImobilizado> iter1 = imobilizadoDeprec.getItensImobilizados().iterator();
			
			while ( iter1.hasNext() ) {
				
				ItemImobilizado itemImobilizado = iter1.next();
				
				Integer seq = proximaSequenciaMovimento(itemImobilizado.getMovimentosImobilizados(metodoDepreciacaoImobilizado));
				
				MovimentoImobilizado movimentoImobilizado = new MovimentoImobilizado();
				movimentoImobilizado.setNrSequencia(seq);
				movimentoImobilizado.setDmTipoMovimento(TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue());
				movimentoImobilizado.setDataStamp(itemImobilizado.getDataStamp());
				movimentoImobilizado.setItemImobilizado(itemImobilizado);
				movimentoImobilizado.setDtMovimento(this.dtMovimento);
				movimentoImobilizado.setUsuarioStamp(itemImobilizado.getUsuarioStamp());
				movimentoImobilizado.setDmMetodoDepreciacaoImobilizado(metodoDepreciacaoImobilizado);
				
				itemImobilizado.getMovimentosImobilizados().add(movimentoImobilizado);
				
				try {
					movimentoImobilizado.setMovimentosImobilizadosIdx(this.imobilizadoBO.createIdxMovimentoImobilizado(itemImobilizado, indexadores, indiceEmpresa));
					for ( MovimentoImobilizadoIdx idx : movimentoImobilizado.getMovimentosImobilizadosIdx() ){
						idx.setMovimentoImobilizado(movimentoImobilizado);
						idx.setDataStamp(itemImobilizado.getDataStamp());
						idx.setUsuarioStamp(itemImobilizado.getUsuarioStamp());
						idx.setVlMovimento(this.indiceEconomicoBO.converteValor(itemImobilizado.getDtAquisicaoItemImobilizado(), this.indice, this.indice, idx.getParametroIndexador().getIndiceEconomico(), this.vlMovDepreciado));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try{
					this.imobilizadoBO.save(movimentoImobilizado);
				} catch (Exception e){
					e.printStackTrace();
				}
				
			}
			
		}

	}
	
	/**
	 * Calcula a proxima sequencia de movimento a partir da maior sequencia da lista
	 * 
	 * @param sequencia
	 * @return
	 */
	private static Integer proximaSequenciaMovimento(List<MovimentoImobilizado> sequencia){
		
		int maiorValor = 0;
		
		if ( sequencia != null ){
			
			for (MovimentoImobilizado movimentoImobilizado : sequencia) {
				
				if ( movimentoImobilizado.getNrSequencia() > maiorValor )
					maiorValor = movimentoImobilizado.getNrSequencia();
					
			}
			
			return new Integer(maiorValor+1);
			
		}
		
		
		
		return new Integer(1);
		
	}
	
	/**
	 * Stores the new item in the itemImobilizado field, which separaLayout then fills line by line
	 * for the current record.
	 */
	private ItemImobilizado criaItemImobilizado(Imobilizado imobilizado) throws AntaraException {
		
		itemImobilizado = criaItemImobilizado();
		
		return itemImobilizado;

	}

}
