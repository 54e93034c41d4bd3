/*
 * Picks, from every Spring bean that implements the extractor interface, the one that accepts the
 * first element of a list of items, so a list is expected to hold one item kind.
 */
package com.belrifen.antara.custo.gerencial.service.calculadoraPercentualCustoPorItem;

import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;

@AntaraService
public class CalculadoraPercentualCustoPorItemDataExtractorRepository implements BeanFactoryAware {

    /**
     * Set by Spring through BeanFactoryAware; getDataExtractor casts it to ListableBeanFactory so
     * it can list beans by type.
     */
    private BeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @SuppressWarnings("unchecked")
    public <T> CalculadoraPercentualCustoPorItemDataExtractor<T> getDataExtractor(List<T> itens) {
        Map<String, CalculadoraPercentualCustoPorItemDataExtractor> dataExtractors = ((ListableBeanFactory) beanFactory).getBeansOfType(
                CalculadoraPercentualCustoPorItemDataExtractor.class);
        for (String dataExtractorName : dataExtractors.keySet()) {
            CalculadoraPercentualCustoPorItemDataExtractor dataExtractor = dataExtractors.get(dataExtractorName);
            // Only the first element is tested. The first matching bean in the map's iteration
            // order wins, and null is returned when no bean accepts it.
            if (dataExtractor.canExtractData(itens.get(0))) {
                return dataExtractor;
            }
        }
        return null;
    }
}
