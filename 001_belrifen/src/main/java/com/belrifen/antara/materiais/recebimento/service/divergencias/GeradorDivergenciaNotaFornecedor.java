package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.materiais.recebimento.bo.DivergenciaBO;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * O {@link NotaFornecedor} tem varios validadores de negocio podendo estes, gerarem {@link DivergenciaNotaFornecedor}.
 * Cada Divergencia encontrada, eh mapeada para um tipo vinculado a ela.
 * Entao se desejar adicionar nova regra de negocio para gerar uma Divergencia, desejara:
 * - adicionar um novo Tipo de divergencia no {@link DivergenciaEnum}
 * - implementar a devida validacao e geracao de senario para gerar a divergencia
 */
@AntaraService
public class GeradorDivergenciaNotaFornecedor implements ApplicationContextAware {

    @Resource(name = "DivergenciaBO")
    protected DivergenciaBO divergenciaBO;

    protected ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Consulta a Divergencia que sera gerada a partir da implementacao da {@link DivergenciaNotaFornecedorStrategy}.
     * A mesma eh obtida atraves do pegando o {@link DivergenciaNotaFornecedorStrategy#getTipoDivergencia()}.
     * Se a mesma estiver 'ATIVA' para a Empresa, entao o mesmo eh gerado.
     */
    public void gerarDivergencias(DivergenciaNotaFornecedorStrategy strategy) {
        NotaFornecedor notaFornecedor = strategy.getNotaFornecedor();
        DivergenciaEnum tipoDivergencia = strategy.getTipoDivergencia();
        // The divergence must be registered and active for the note's company; if not, nothing is
        // added to the note.
        Divergencia divergencia = divergenciaBO.getDivergenciaEmpresa(tipoDivergencia, notaFornecedor.getEmpresa(), AtivoInativo.ATIVO);
        if (divergencia == null) {
            return;
        }
        // injeta as dependencias (@Resource) na strategy
        applicationContext.getAutowireCapableBeanFactory().autowireBean(strategy);
        List<DivergenciaNotaFornecedor> divergencias = strategy.gerarDivergencias(divergencia);
        if (CollectionsUtil.isEmpty(divergencias)) {
            return;
        }
        // Found divergences are appended to the note itself.
        for (DivergenciaNotaFornecedor divergenciaNotaFornecedor : divergencias) {
            notaFornecedor.add(divergenciaNotaFornecedor);
        }
    }
}
