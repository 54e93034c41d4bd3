/*
 * Builds the material consumption list for a thickness item of a technical sheet by asking every
 * ConsumoMaterialItemFactory bean in the Spring context to contribute items. Spring supplies the
 * bean factory through setBeanFactory. listarConsumos casts that factory to ListableBeanFactory to
 * fetch the factories, sorts them by their natural order, and concatenates their results in that
 * order.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterial;
import com.belrifen.antara.industrial.formulacao.service.ConsumoMaterialItemFactory;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

@AntaraService
public class ConsumoMaterialFichaService implements BeanFactoryAware {

	private BeanFactory beanFactory;

	public List<ConsumoMaterial> listarConsumos(FtEspessuraItem ftEspessuraItem,
			Double peQuebraRendimento){
		// -- inicio do processamento
		List<ConsumoMaterial> items = new ArrayList<ConsumoMaterial>();

		// -- obtemos as implentacoes do factory para gerar os itens de consumo
		Map<String, ConsumoMaterialItemFactory> beansOfType = ((ListableBeanFactory) beanFactory)
				.getBeansOfType(ConsumoMaterialItemFactory.class);

		// The cast above requires a ListableBeanFactory. The map values are copied into a list so
		// they can be sorted, which relies on the factories being Comparable.
		List<ConsumoMaterialItemFactory> values = new ArrayList<>(beansOfType.values());

		Collections.sort(values);

		// With no factory beans, the result is an empty list. peQuebraRendimento is passed
		// unchanged to every factory.
		for (ConsumoMaterialItemFactory factory : values) {

			items.addAll(factory.create(ftEspessuraItem,peQuebraRendimento));
		}

		// -- termino do processamento
		return items;
	}

	/**
	 * Recebe a fabrica de beans usada para localizar as implementacoes de ConsumoMaterialItemFactory.
	 */
	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {

		this.beanFactory=beanFactory;
	}
}
