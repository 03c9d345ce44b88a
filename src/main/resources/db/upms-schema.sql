-- 用户、部门、角色、菜单与权限字

CREATE TABLE IF NOT EXISTS work_sys_user (
    user_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    login_name VARCHAR(64) NOT NULL,
    password VARCHAR(128),
    show_name VARCHAR(64),
    dept_id BIGINT,
    user_type INT NOT NULL DEFAULT 1 COMMENT '0：管理员',
    head_image_url VARCHAR(255),
    user_status INT NOT NULL DEFAULT 1,
    email VARCHAR(128),
    mobile VARCHAR(32),
    deleted_flag INT NOT NULL DEFAULT 1 COMMENT '1：正常，-1：已删除',
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_sys_dept (
    dept_id BIGINT PRIMARY KEY,
    dept_name VARCHAR(64),
    parent_id BIGINT NULL,
    show_order INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_sys_role (
    role_id BIGINT PRIMARY KEY,
    role_name VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_sys_user_role (
    user_id BIGINT NOT NULL,
    role_id BIGINT NOT NULL,
    PRIMARY KEY (user_id, role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_sys_menu (
    menu_id BIGINT PRIMARY KEY,
    parent_id BIGINT NULL,
    menu_name VARCHAR(64),
    show_order INT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_sys_role_menu (
    role_id BIGINT NOT NULL,
    menu_id BIGINT NOT NULL,
    PRIMARY KEY (role_id, menu_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_sys_perm_code (
    perm_code_id BIGINT PRIMARY KEY,
    perm_code VARCHAR(128) NOT NULL,
    show_name VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS work_sys_menu_perm_code (
    menu_id BIGINT NOT NULL,
    perm_code_id BIGINT NOT NULL,
    PRIMARY KEY (menu_id, perm_code_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
