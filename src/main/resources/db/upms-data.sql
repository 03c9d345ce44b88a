-- 部门
INSERT IGNORE INTO work_sys_dept (dept_id, dept_name, parent_id, show_order) VALUES
    (1, '总公司', NULL, 1), (2, '研发部', 1, 2), (3, '财务部', 1, 3);

-- 用户（admin 为管理员）
INSERT IGNORE INTO work_sys_user (user_id, login_name, password, show_name, dept_id, user_type, user_status, deleted_flag) VALUES
    (1, 'admin', '123456', '管理员', 1, 0, 1, 1),
    (2, 'zhangsan', '123456', '张三', 2, 1, 1, 1),
    (3, 'lisi', '123456', '李四', 3, 1, 1, 1);

-- 角色及用户授权
INSERT IGNORE INTO work_sys_role (role_id, role_name) VALUES (1, '项目成员'), (2, '财务');
INSERT IGNORE INTO work_sys_user_role (user_id, role_id) VALUES (2, 1), (3, 2);

-- 菜单及角色授权
INSERT IGNORE INTO work_sys_menu (menu_id, parent_id, menu_name, show_order) VALUES
    (1, NULL, '项目管理', 1), (2, NULL, '团队管理', 2), (3, NULL, '任务管理', 3),
    (4, NULL, '费用管理', 4), (5, NULL, '系统管理', 5);
INSERT IGNORE INTO work_sys_role_menu (role_id, menu_id) VALUES (1, 1), (1, 2), (1, 3), (1, 4), (2, 4);

-- 权限字及其所属菜单
INSERT IGNORE INTO work_sys_perm_code (perm_code_id, perm_code, show_name) VALUES
    (1, 'project:list', '项目列表'), (2, 'project:add', '新增项目'),
    (3, 'team:list', '团队列表'), (4, 'team:add', '新增团队'),
    (5, 'task:list', '任务列表'), (6, 'task:add', '新增任务'),
    (7, 'cost:list', '费用列表'), (8, 'cost:apply', '费用申请'),
    (9, 'user:list', '用户列表'), (10, 'user:add', '新增用户');
INSERT IGNORE INTO work_sys_menu_perm_code (menu_id, perm_code_id) VALUES
    (1, 1), (1, 2), (2, 3), (2, 4), (3, 5), (3, 6), (4, 7), (4, 8), (5, 9), (5, 10);
