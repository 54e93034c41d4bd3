/*
 * Assembles the complete standard text file for one note. build reloads the note by id through
 * StandarBO and fetches the IVA and withheld IVA taxes from ImpostoBO. It then constructs every
 * record type from the reloaded note and writes them into a shared LineWriterStandar. The output
 * is the comprovante's opening marker and unwrapped body, then each other record wrapped in its
 * own opening and closing markers in the fixed order below, and finally the comprovante's closing
 * marker. The order of the calls is the order of the sections in the output.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.bo.ExtensoBO;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class StandarBuilder {
	
	@Resource
	private StandarBO bo;
	
	@Resource
	private ParametroGenericoBO parametroGenericoBO;
	
	@Resource
	private ExtensoBO extensoBO;
	
	@Resource
	private ImpostoBO impostoBO;
	
	private LineWriterStandar string;
	
	/**
	 * nmArquivo reaches only EmpresaStandarRegistro, and indiceEmpresa reaches only the taxes
	 * record.
	 */
	public synchronized String build(NotaFiscalItf nota, IndiceEconomico indiceEmpresa, String nmArquivo){
		
		// Only the id of the incoming note is used, and the records are built from the entity that
		// StandarBO loads. Anything that is not a NotaCliente is cast to NotaFornecedor.
		if(nota instanceof NotaCliente){
			nota = bo.buscaNotaCliente(((NotaCliente)nota).getIdNotaCliente());
		}else{
			nota = bo.buscaNotaFornecedor(((NotaFornecedor)nota).getIdNotaFornecedor());
		}
		
		Imposto impostoIva = impostoBO.get(TipoImpostoEnum.IVA);
		Imposto impostoIvaRetenido = impostoBO.get(TipoImpostoEnum.IVA_RETIDO);
		
		// Every record is constructed before the writer is replaced, so building them never
		// touches the shared buffer.
		ComprovanteStandarRegistro comprovante = new ComprovanteStandarRegistro(nota);
		EmitenteStandarRegistro emitente = new EmitenteStandarRegistro(nota);
		ExpedidoEmStandarRegistro expedidoEm = new ExpedidoEmStandarRegistro(nota);
		ReceptorStandarRegistro receptor = new ReceptorStandarRegistro(nota);
		EntregueEmStandarRegistro entregueEm = new EntregueEmStandarRegistro(nota);
		ImpostosDescontosStandarRegistro impostoDescontos = new ImpostosDescontosStandarRegistro(nota, impostoIva, impostoIvaRetenido, extensoBO, indiceEmpresa);
		AddendaStandarRegistro addenda = new AddendaStandarRegistro(nota);
		EmpresaStandarRegistro empresa = new EmpresaStandarRegistro(nota, nmArquivo);
		ComentariosStandarRegistro comentarios = new ComentariosStandarRegistro(nota);
		DetalheStandarRegistro detalheImpresso = new DetalheStandarRegistro(nota);

		
		// The writer is an instance field of this service, so build calls on the same instance
		// run one at a time to keep each file in its own buffer.
		string = new LineWriterStandar();
		
		string.appendColumnLineFeed(comprovante.getIdentificador());
		
		// The comprovante body is written without its own wrapping, because its opening marker is
		// written just above and its closing marker is written last, so all the other blocks sit
		// inside it.
		addRegistro(comprovante);
		
		addRegistroComIdentificadores(emitente);
		addRegistroComIdentificadores(expedidoEm);
		addRegistroComIdentificadores(receptor);
		addRegistroComIdentificadores(entregueEm);
		addRegistroComIdentificadores(impostoDescontos);
		addRegistroComIdentificadores(addenda);
		
		addRegistroComIdentificadores(empresa);
		addRegistroComIdentificadores(comentarios);
		addRegistroComIdentificadores(detalheImpresso);
		
		string.appendColumnLineFeed(comprovante.getIdentificadorFinal());
		
		return string.toString();
	}
	
	/**
	 * Writes the body only. It is used for the comprovante, whose markers build writes itself.
	 */
	private void addRegistro(StandarRegistro registro){
		string.append(registro.toString());
	}

	/**
	 * Wraps one record as an identifier line, the body, then the final identifier line. For a
	 * record whose getIdentificadorFinal returns "", such as the receptor, the last call receives
	 * an empty string.
	 */
	private void addRegistroComIdentificadores(StandarRegistro registro){
		string.appendColumnLineFeed(registro.getIdentificador());
		string.append(registro.toString());
		string.appendColumnLineFeed(registro.getIdentificadorFinal());
	}

}
