-- Dados de um banco novo: a primeira empresa e o primeiro usuario (administrador "admin", senha "admin",
-- gravada como UsuarioAntaraBO a grava: SHCrypto). Roda a cada subida; so insere o que falta.
INSERT INTO empresa (cd_empresa, nm_razao_social, nm_fantasia, dm_situacao, cd_letra_empresa, time_zone)
	SELECT 1, 'EMPRESA 1', 'EMPRESA 1', 'A', 'A', 'America/Sao_Paulo' FROM (VALUES (0)) WHERE NOT EXISTS (SELECT 1 FROM empresa WHERE cd_empresa = 1);
INSERT INTO usuario_antara (nm_usuario, nm_usuario_completo, tx_senha, dm_situacao, dm_super_usuario, dm_atualiza_indices)
	SELECT 'admin', 'Administrador', 'FzQoG', 'A', 'S', 'N' FROM (VALUES (0)) WHERE NOT EXISTS (SELECT 1 FROM usuario_antara WHERE nm_usuario = 'admin');
INSERT INTO usuario_empresa (id_usuario, cd_empresa)
	SELECT u.id_usuario, 1 FROM usuario_antara u WHERE u.nm_usuario = 'admin'
	AND NOT EXISTS (SELECT 1 FROM usuario_empresa ue WHERE ue.id_usuario = u.id_usuario AND ue.cd_empresa = 1);
-- As caracteristicas que o codigo le por id fixo (CaracteristicaEnum, HQL e dao.get(Caracteristica.class, n)), e a 105
-- do BlueWareMedidoraDAO, o material do pedido.
INSERT INTO caracteristica (id_caracteristica, nm_caracteristica, dm_situacao)
	SELECT v.id, v.nm, 'A' FROM (VALUES (2, 'CLASSIFICACAO'), (4, 'ARTIGO'), (5, 'ESPESSURA'), (14, 'COR'), (15, 'TOQUE'),
		(16, 'BRILHO'), (18, 'TINGIMENTO'), (19, 'TONALIDADE'), (53, 'ESTADO PELE'), (56, 'ANIMAL BASE'), (58, 'MEDIDA'),
		(59, 'CONSERVACAO PELE'), (60, 'CLASSE'), (62, 'AGRUPACAO'), (63, 'SUB AGRUPACAO'), (64, 'DEFEITO'), (67, 'GRUPO ANIMAL'),
		(68, 'GRUPO TAMANHO'), (69, 'MODULO CLASSE'), (70, 'TIPO ACABADO'), (76, 'GRUPO ARTIGO'), (78, 'PIGMENTO'),
		(80, 'CARACTERISTICA PELE'), (82, 'ESTAMPA'), (84, 'SUB TIPO'), (85, 'TIPO PELO'), (87, 'FIXACAO'), (88, 'TAMANHO'),
		(90, 'COR FUNDO'), (92, 'SUB CARAC PELE'), (93, 'QUALIDADE'), (94, 'UBICACAO'), (95, 'GRUPO TRABALHO MANUT'),
		(96, 'TRABALHO MANUTENCAO'), (97, 'GRUPO SUB TIPO'), (99, 'LUZ'), (105, 'MATERIAL')) AS v (id, nm)
	WHERE NOT EXISTS (SELECT 1 FROM caracteristica c WHERE c.id_caracteristica = v.id);
-- O H2 2.x nao avanca a identity com ids informados: ela recomeca acima do maior id, sem nunca voltar atras.
ALTER TABLE caracteristica ALTER COLUMN id_caracteristica RESTART WITH (SELECT GREATEST(MAX(c.id_caracteristica) + 1,
	(SELECT i.identity_base FROM information_schema.columns i WHERE i.table_name = 'CARACTERISTICA' AND i.column_name = 'ID_CARACTERISTICA'))
	FROM caracteristica c);
