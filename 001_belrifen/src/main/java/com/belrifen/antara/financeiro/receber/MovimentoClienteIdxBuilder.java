/*
 * Builds the per-indexer rows of client movements, one row for each indexer parameter, holding
 * every amount of the movement in that indexer's terms. With an economic index, IndiceEconomicoBO
 * converts the launch value into all currencies for the launch date, and every other amount is
 * converted separately toward each result's index. Without one, each of the company's indexer
 * parameters receives the launch value unchanged. verificaeAtualizaIdx uses alimentaIdx and the
 * instalment builder to fill and save index rows only where an instalment or its movements have
 * none. Checked AntaraException from the conversions is rethrown as BusinessRuntimeException.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService(value="MovimentoClienteIdxBuilder")
public class MovimentoClienteIdxBuilder {

	@Resource
	private DaoManager dao;
	
	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource(name = "TituloParcelaReceberBuilder")
	private TituloParcelaReceberBuilder tituloParcelaReceberBuilder;

	@Resource(name = "ParametroIndexadorBO")
	private ParametroIndexadorBO parametroIndexadorBO;
	
	/**
	 * Defaults to converting through the economic index, the same as passing true to the
	 * four-argument form.
	 */
	public List<MovimentoClienteIdx> alimentaIdx(MovimentoCliente movimentocliente, Empresa empresaLogada, IndiceEconomico indiceEmpresa) {
		return alimentaIdx(movimentocliente, empresaLogada, indiceEmpresa, true);
	}

	public List<MovimentoClienteIdx> alimentaIdx(MovimentoCliente movimentocliente, Empresa empresaLogada, IndiceEconomico indiceEmpresa, boolean possuiIndiceEconomico) {
		List<MovimentoClienteIdx> idxs = new ArrayList<MovimentoClienteIdx>();
		
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();
		
		// When true, the number of rows equals the number of converted values the index service
		// returns; when false, it equals the number of indexer parameters the company has.
		if (possuiIndiceEconomico){
			try {
				valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa, movimentocliente.getVlLancamento(), movimentocliente.getDtLancamento());
			} catch (AntaraException e) {
				// Rethrown unchecked so callers of alimentaIdx need no throws clause; the original
				// exception is kept as the cause.
				throw new BusinessRuntimeException(e.getMessage(),e);
			}
		}else{
			valoresConvertidos = criaValoresSemIndiceEconomico(movimentocliente, empresaLogada, indiceEmpresa);
		}
		
		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			MovimentoClienteIdx idx = new MovimentoClienteIdx();
			idx.setMovimentoCliente(movimentocliente);
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			
			idx.setUsuarioStamp(movimentocliente.getUsuarioStamp());
			
			// The launch value is taken directly from the conversion result rather than converted
			// a second time.
			idx.setVlLancamento(valorIndiceConvertido.getValor());
			
			// A failure in any of these conversions stops the whole build as a runtime exception.
			try {
				// Every amount is converted on the launch date with the company index passed in
				// both leading index positions and the converted value's index as the last one.
				idx.setVlImposto(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlImposto()));
				idx.setVlRecebido(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlRecebido()));
				idx.setVlRetencao(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlRetencao()));
				idx.setVlDesconto(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlDesconto()));
				idx.setVlOutrasDespesas(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlOutrasDespesas()));
				idx.setVlJuro(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlJuro()));
				idx.setVlComissao(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlComissao()));
				idx.setVlEncargoFinanceiro(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlEncargoFinanceiro()));
				idx.setVlJurosDevido(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlJurosDevido()));

				idx.setVlDespesasCobranca(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlDespesasCobranca()));
				idx.setVlOutrasDespesasRecebimento(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlOutrasDespesasRecebimento()));
				idx.setVlComissaoRecebimento(indiceEconomicoBO.converteValor(movimentocliente.getDtLancamento(), indiceEmpresa, indiceEmpresa, valorIndiceConvertido.getIndiceEconomico(), movimentocliente.getVlComissaoRecebimento()));
			} catch (AntaraException e) {
				throw new BusinessRuntimeException(e.getMessage(),e);
			}
			idxs.add(idx);
		}

		return idxs;
		
	}

	/**
	 * Fills missing index rows for the instalment and for each of its client movements, saving
	 * each new row through the DAO. Lists that already have rows are left untouched and never
	 * recomputed. The instalment's movement list must not be null, since it is iterated directly.
	 */
	public TituloParcelaReceber verificaeAtualizaIdx(TituloParcelaReceber tituloParcela, Empresa empresaLogada, IndiceEconomico indiceEconomico) throws AntaraException {
		
		List<MovimentoClienteIdx> listaIdxMofo;
		List<TituloParcelaRecebIdx> listaIdxParcela;
		
		// A null list and an empty list both count as missing. An empty list is then filled with
		// addAll, so the same list object stays on the instalment.
		if(tituloParcela.getTitulosParcelasRecebIdx()== null || tituloParcela.getTitulosParcelasRecebIdx().size() == 0){
			
			listaIdxParcela = tituloParcelaReceberBuilder.alimentaIdx(tituloParcela,empresaLogada,indiceEconomico);
			if(tituloParcela.getTitulosParcelasRecebIdx() == null){
				tituloParcela.setTitulosParcelasRecebIdx(listaIdxParcela);
			}else{
				tituloParcela.getTitulosParcelasRecebIdx().addAll(listaIdxParcela);
			}
			for(TituloParcelaRecebIdx tituloParcelaRecebIdx: listaIdxParcela){
				dao.save(tituloParcelaRecebIdx);
			}
		}
		// Each movement is checked on its own, so movements that already have rows keep them while
		// the others are filled.
		for(MovimentoCliente movimentoCliente : tituloParcela.getMovimentosClientes()){
			if (movimentoCliente.getMovimentosClientesIdx() == null || movimentoCliente.getMovimentosClientesIdx().size() == 0){
				// Calls the three-argument alimentaIdx, so these rows are always built through the
				// economic index conversion.
				listaIdxMofo = this.alimentaIdx(movimentoCliente,empresaLogada,indiceEconomico);
				if(movimentoCliente.getMovimentosClientesIdx() == null){
					movimentoCliente.setMovimentosClientesIdx(listaIdxMofo);
				}else{
					movimentoCliente.getMovimentosClientesIdx().addAll(listaIdxMofo);
				}
				for(MovimentoClienteIdx movimentoClienteIdx:listaIdxMofo){
					dao.save(movimentoClienteIdx);
				}
			}
		}
		
		return tituloParcela;
	}
	
	/**
	 * Builds one unconverted value per company indexer parameter, each carrying the given index,
	 * the movement's launch value and an index value.
	 */
	private List<ValorIndiceConvertido> criaValoresSemIndiceEconomico(MovimentoCliente movimento, Empresa empresa, IndiceEconomico indiceEconomico) {

		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresa);
		List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<ValorIndiceConvertido>();
		for(ParametroIndexador parametroIndexador: parametrosIndexadores){
			ValorIndiceConvertido valorConvertido = new ValorIndiceConvertido();
			valorConvertido.setIndiceEconomico(indiceEconomico);
			valorConvertido.setParametroIndexador(parametroIndexador);
			valorConvertido.setValor(movimento.getVlLancamento());
			// A missing or zero index value falls back to 1.0, so 0.0 becomes 1.0 while 5.2 stays
			// 5.2.
			valorConvertido.setVlIndiceEconomico(movimento.getVlIndEconomico() != null && movimento.getVlIndEconomico() != 0.0 ? movimento.getVlIndEconomico() : 1.0);
			valoresConvertidos.add(valorConvertido);
		}
		
		return valoresConvertidos;
	}
	
}
