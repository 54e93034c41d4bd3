/*
 * Passes loading, example queries, saving and deletion of ModeloProduto straight to the dao
 * inherited from BOTemplate, adding no checks of its own.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.ModeloProduto;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class ModeloProdutoBO extends BOTemplate {
  
  public ModeloProduto get(Integer id) throws AntaraException {
    return dao.load(ModeloProduto.class,id);
  }

    public List<ModeloProduto> queryByExample ( ModeloProduto example ) throws AntaraException {
    return (List<ModeloProduto>) dao.queryByExample ( ModeloProduto.class, example );
  }

  public void delete( ModeloProduto bean) {
    dao.delete(bean);
  }

  public void save(ModeloProduto bean) {
    dao.save(bean);
  }
}
