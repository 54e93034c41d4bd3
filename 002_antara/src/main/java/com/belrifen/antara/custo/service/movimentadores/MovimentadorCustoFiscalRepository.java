/*
 * Picks the cost-movement generator for a document by asking every MovimentadorCustoFiscal bean in
 * the Spring bean factory whether it handles that document. setBeanFactory must run before
 * getMovimentadorFromDocumento, which casts the factory to ListableBeanFactory to list those
 * beans.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.business.annotation.AntaraService;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

@AntaraService
public class MovimentadorCustoFiscalRepository implements BeanFactoryAware {

	protected BeanFactory beanFactory;
	
	public MovimentadorCustoFiscal getMovimentadorFromDocumento(Documento documento) {
				
		Map<String, MovimentadorCustoFiscal> movimentadoresPorNome = ((ListableBeanFactory)beanFactory).getBeansOfType(MovimentadorCustoFiscal.class);
		
		if(movimentadoresPorNome == null || movimentadoresPorNome.size() == 0){
			return null;
		}
		
		// The first bean whose movimentaDocumento accepts the document is returned; with no match,
		// or no beans at all, the result is null.
		for(MovimentadorCustoFiscal movimentador: movimentadoresPorNome.values()) {
			if(movimentador.movimentaDocumento(documento)) {
				return movimentador;
			}
		}
		
		return null;
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory =  beanFactory;
	}

}
