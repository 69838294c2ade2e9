create table if not exists config_project_monitor_list (
  id bigint not null auto_increment primary key,
  project_name varchar(100),
  account varchar(100),
  account_type int comment '1阿里云 2腾讯云',
  account_accesskey varchar(100),
  account_accesssecretkey varchar(100),
  account_balance decimal(12,2),
  reminder_amount decimal(12,2),
  bot_token varchar(100),
  chat_id varchar(50)
);

create table if not exists config_enterprise_monitor_info (
  id bigint not null auto_increment primary key,
  project_name varchar(100),
  account varchar(100),
  account_accesskey varchar(100),
  account_accesssecretkey varchar(100),
  due_day int comment '到期提醒天数',
  due_time datetime,
  bot_token varchar(100),
  chat_id varchar(50)
);

create table if not exists md_form (
  id varchar(64) not null primary key,
  name varchar(200),
  collect_mode varchar(10) comment 'cycle 周期性, fix 临时',
  publish_status int comment '1已发布 2已结束',
  status int comment '1启用',
  cycle_type varchar(4) comment 'ww, m, q',
  cycle_now varchar(20),
  record_num int,
  cycle_def int,
  cycle_last int,
  mind_time int,
  publish_mode int comment '1所有人',
  publish_user text,
  fix_end bigint comment '毫秒时间戳'
);

create table if not exists md_form_record (
  id varchar(64) not null primary key,
  form_id varchar(64),
  status int,
  own_user varchar(64),
  own_dept varchar(64),
  commit_cycle varchar(20),
  commit_status int comment '0未提交 1已提交',
  records text
);

create table if not exists sys_user (
  user_id varchar(64) not null primary key,
  status char(1) default '0' comment '0正常 1停用'
);

create table if not exists md_form_msg (
  id bigint not null auto_increment primary key,
  form_id varchar(64),
  user_id varchar(64),
  content varchar(500),
  create_time datetime
);

create table if not exists sys_task (
  task_id bigint not null auto_increment primary key,
  task_name varchar(100),
  status char(1) default '0' comment '0未关闭 1已关闭',
  end_time datetime
);
