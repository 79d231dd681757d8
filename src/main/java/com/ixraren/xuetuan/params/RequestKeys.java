/*
 * Holds string constants that other code can refer to instead of repeating literals. Most are
 * short lower-case or snake_case key strings, a few are camelCase or contain a dot, three are
 * regular expressions for URLs, phone numbers and e-mail addresses, and a small group holds
 * Chinese text. Every field is public static final and set from a literal, so nothing needs an
 * instance or a particular order of initialization. The one method, lastChatTimestampKey, appends
 * the suffix that ApplicationHolder.keySuffix returns for a uid to the "last_chat_timestamp"
 * value, so the key depends on the uid through that suffix. String comparison is exact and
 * case-sensitive, so each constant's value decides what it matches, not its identifier.
 */
package com.ixraren.xuetuan.params;

import com.ixraren.xuetuan.util.ApplicationHolder;

/**
 * Only static members are declared, so callers use everything as RequestKeys.name, and nothing
 * here holds changing state. Each field is a constant variable, meaning a static final String
 * initialized from a literal, so Java copies its value into every class that refers to it. If a
 * value here changes, every class that uses it must be rebuilt, or that class keeps the old
 * string.
 */
public class RequestKeys {
    /**
     * The values from here to day are three lower-case letters and equal their identifiers.
     * Further down, identifier and value do not always match. When the string is used for a
     * lookup, only the value counts.
     */
    public static final String rgb = "rgb";
    public static final String lsv = "lsv";
    public static final String lfv = "lfv";
    public static final String ads = "ads";
    public static final String ssi = "ssi";
    public static final String sid = "sid";
    public static final String tag = "tag";
    public static final String txt = "txt";
    public static final String ext = "ext";
    public static final String api = "api";
    /**
     * This field holds the key "url". Recognising URLs in text is the job of urlRegex below, which
     * is a separate field.
     */
    public static final String url = "url";
    public static final String sex = "sex";
    public static final String pay = "pay";
    public static final String oid = "oid";
    public static final String cid = "cid";
    public static final String uid = "uid";
    public static final String pid = "pid";
    public static final String md5 = "md5";
    public static final String qid = "qid";
    public static final String img = "img";
    public static final String top = "top";
    public static final String del = "del";
    public static final String day = "day";

    /**
     * The string new is a reserved word in Java and cannot be an identifier. That is why "new" and
     * its partner "old" are stored under names with a Flag suffix, and the same holds for trueFlag
     * further down.
     */
    public static final String app = "app";
    public static final String newFlag = "new";
    public static final String oldFlag = "old";
    public static final String urlRegex = "((((http|ftp|https):\\/\\/)|(www.))[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?)";
    /**
     * An optional prefix comes first: 3 or 4 digits in parentheses, 3 or 4 digits followed by a
     * hyphen, or one whitespace character. Then 7 to 14 digits are required. "(010)12345678" and
     * "0571-8888888" match in full, while "123456" fails because it has only six digits. The
     * pattern has no ^ or $, so Matcher.find() also accepts a run of 7 to 14 digits inside longer
     * text, while String.matches() needs the entire input to fit.
     */
    public static final String phoneRegex = "(\\(\\d{3,4}\\)|\\d{3,4}-|\\s)?\\d{7,14}";
    public static final String emailRegex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    /**
     * The values from here to recommendXuetuanTitle are Chinese text, not key-like ASCII strings.
     * Equality on them is exact, so editing one character stops it from matching text that still
     * uses the old wording.
     */
    public static final String accountNo = "示例号";
    public static final String myStudent = "我的学生";
    public static final String myTeacher = "我的老师";
    public static final String myXuetuan = "我的学团";
    /**
     * This field holds Chinese text. The ASCII word "recommend" is stored in recommend2 further
     * down. Code that needs the plain word must use recommend2, not this field.
     */
    public static final String recommend = "推荐";
    public static final String mySchedule = "我的课表";
    /**
     * These two fields hold the Chinese words their identifiers name, leader and member. They form
     * a pair used as role titles.
     */
    public static final String leaderTitle = "团长";
    public static final String memberTitle = "团员";
    public static final String liveCourseTonight = "今晚直播课";
    public static final String tonightXuetuan = "今晚有课学团";
    public static final String superCamp = "超级训练营";
    /**
     * This field is Chinese text. recommendXuetuan near the end holds the separate ASCII key
     * "recommend_xuetuan", so the two cannot stand in for each other.
     */
    public static final String recommendXuetuanTitle = "推荐学团";

    /**
     * The values from here to keyBc are one or two lower-case letters. The key prefix exists only
     * in the Java identifiers; the strings themselves carry no prefix.
     */
    public static final String keyM = "m";
    public static final String keyN = "n";
    public static final String keyS = "s";
    public static final String keyT = "t";
    public static final String keyP = "p";
    public static final String keyQ = "q";
    public static final String keyAt = "at";
    public static final String keyNr = "nr";
    /**
     * This field breaks the key prefix pattern of its neighbours: both the identifier and the
     * value are simply id. It is also separate from uid and userId, which hold their own strings.
     */
    public static final String id = "id";
    public static final String keyTs = "ts";
    public static final String keyBc = "bc";
    /**
     * From here on, most values are single lower-case words or snake_case forms of the camelCase
     * identifier. For example, tagId gives "tag_id" and hasMore gives "has_more". Where a value
     * departs from that, a comment points it out.
     */
    public static final String city = "city";
    public static final String data = "data";
    public static final String next = "next";
    public static final String role = "role";
    public static final String from = "from";
    public static final String name = "name";
    public static final String face = "face";
    public static final String code = "code";
    public static final String cost = "cost";
    public static final String text = "text";
    public static final String best = "best";
    public static final String miji = "miji";
    public static final String page = "page";
    public static final String list = "list";
    public static final String star = "star";
    public static final String post = "post";
    public static final String logo = "logo";
    public static final String icon = "icon";
    public static final String year = "year";
    public static final String desc = "desc";
    public static final String week = "week";
    public static final String days = "days";
    public static final String feed = "feed";
    public static final String hash = "hash";
    public static final String home = "home";
    public static final String read = "read";
    public static final String add = "add";
    public static final String seq = "seq";
    /**
     * This field holds "cnt", while count holds "count". Likewise, size and length are separate
     * strings. Each matches only its own spelling.
     */
    public static final String cnt = "cnt";
    public static final String pics = "pics";
    public static final String free = "free";
    /**
     * This field holds the text "true", not a boolean. It equals Boolean.toString(true), but a
     * Boolean object is never equal to this String under equals.
     */
    public static final String trueFlag = "true";
    public static final String chat = "chat";
    public static final String time = "time";
    public static final String size = "size";
    public static final String hide = "hide";
    public static final String more = "more";
    public static final String clan = "clan";
    public static final String uuid = "uuid";
    public static final String pull = "pull";
    public static final String send = "send";
    public static final String link = "link";
    public static final String pids = "pids";
    public static final String stop = "stop";
    public static final String brif = "brif";
    public static final String href = "href";
    public static final String user = "user";
    public static final String kemu = "kemu";
    public static final String tips = "tips";
    public static final String type = "type";
    public static final String logs = "logs";
    public static final String tags = "tags";
    public static final String value = "value";
    public static final String grade = "grade";
    public static final String chats = "chats";
    public static final String users = "users";
    public static final String count = "count";
    public static final String email = "email";
    public static final String photo = "photo";
    public static final String title = "title";
    public static final String utype = "utype";
    public static final String limit = "limit";
    public static final String level = "level";
    public static final String uname = "uname";
    public static final String retry = "retry";
    /**
     * This is the first value with an underscore. The identifier adId maps to "ad_id", so renaming
     * the identifier does not change the key, but editing the value does.
     */
    public static final String adId = "ad_id";
    public static final String check = "check";
    public static final String index = "index";
    public static final String total = "total";
    public static final String lnver = "lnver";
    public static final String ctime = "ctime";
    public static final String soumo = "soumo";
    public static final String tribe = "tribe";
    public static final String utime = "utime";
    public static final String posts = "posts";
    public static final String views = "views";
    public static final String files = "files";
    public static final String voice = "voice";
    public static final String msgs = "msgs";
    public static final String items = "items";
    public static final String today = "today";
    public static final String stype = "stype";
    public static final String xueba = "xueba";
    public static final String major = "major";
    public static final String ctype = "ctype";
    public static final String forum = "forum";
    public static final String admin = "admin";
    public static final String weike = "weike";
    public static final String wenba = "wenba";
    public static final String color = "color";
    public static final String start = "start";
    public static final String inbox = "inbox";
    public static final String toast = "toast";
    public static final String image = "image";
    public static final String month = "month";
    public static final String query = "query";
    public static final String cache = "cache";
    public static final String toId = "to_id";
    public static final String place = "place";
    public static final String score = "score";
    public static final String price = "price";
    public static final String tutor = "tutor";
    public static final String money = "money";
    public static final String midou = "midou";
    public static final String msgId = "msg_id";
    public static final String choose = "choose";
    public static final String select = "select";
    public static final String bitmap = "bitmap";
    public static final String detail = "detail";
    public static final String tagId = "tag_id";
    public static final String review = "review";
    public static final String custom = "custom";
    public static final String online = "online";
    public static final String groups = "groups";
    public static final String avatar = "avatar";
    public static final String tutors = "tutors";
    public static final String system = "system";
    public static final String school = "school";
    public static final String source = "source";
    public static final String endday = "endday";
    public static final String course = "course";
    public static final String action = "action";
    public static final String mobile = "mobile";
    public static final String status = "status";
    public static final String secret = "secret";
    public static final String events = "events";
    /**
     * This field holds the joined word "unread". unRead further down holds "un_read", and
     * unreadChat holds "unread_chat". These are three separate keys.
     */
    public static final String unread = "unread";
    public static final String reason = "reason";
    public static final String method = "method";
    public static final String openid = "openid";
    public static final String plays = "plays";
    public static final String exist = "exist";
    public static final String likes = "likes";
    public static final String going = "going";
    public static final String reply = "reply";
    public static final String topic = "topic";
    public static final String notes = "notes";
    public static final String login = "login";
    public static final String click = "click";
    public static final String group = "group";
    public static final String credit = "credit";
    public static final String favId = "fav_id";
    public static final String bundle = "bundle";
    public static final String intent = "intent";
    public static final String shares = "shares";
    public static final String joined = "joined";
    public static final String offset = "offset";
    public static final String search = "search";
    public static final String filter = "filter";
    public static final String outbox = "outbox";
    public static final String unstar = "unstar";
    public static final String delete = "delete";
    public static final String docId = "doc_id";
    public static final String hasAd = "has_ad";
    public static final String leader = "leader";
    public static final String qText = "q_text";
    public static final String taskId = "task_id";
    public static final String checkin = "checkin";
    public static final String modules = "modules";
    public static final String blacked = "blacked";
    public static final String submsgs = "submsgs";
    /**
     * This field holds "lastest", which differs by one letter from latest ("latest") below. A
     * lookup with one string will not find an entry stored under the other.
     */
    public static final String lastest = "lastest";
    public static final String seqNum = "seq_num";
    public static final String purpose = "purpose";
    public static final String postId = "post_id";
    public static final String allEnd = "all_end";
    public static final String isFree = "is_free";
    public static final String isAted = "is_ated";
    public static final String summary = "summary";
    public static final String members = "members";
    public static final String leaders = "leaders";
    public static final String hongbao = "hongbao";
    public static final String content = "content";
    public static final String sendId = "send_id";
    public static final String initmsg = "initmsg";
    public static final String teacher = "teacher";
    /**
     * The value has a leading underscore that the identifier does not show. It is also separate
     * from method, which holds plain "method".
     */
    public static final String methodOverride = "_method";
    public static final String picture = "picture";
    public static final String contact = "contact";
    public static final String qTitle = "q_title";
    public static final String fromId = "from_id";
    public static final String appoint = "appoint";
    public static final String notice = "notice";
    public static final String isself = "isself";
    public static final String modify = "modify";
    public static final String tieZi = "tie_zi";
    public static final String isTop = "is_top";
    public static final String images = "images";
    public static final String follow = "follow";
    public static final String tribes = "tribes";
    public static final String length = "length";
    public static final String boards = "boards";
    public static final String bgImg = "bg_img";
    public static final String gender = "gender";
    public static final String apipos = "apipos";
    public static final String bindmo = "bindmo";
    /**
     * The identifier is spelled out in full, but the value is the short form "updpwd". Matching
     * and searching by value must use that short string.
     */
    public static final String updatePassword = "updpwd";
    public static final String played = "played";
    public static final String latest = "latest";
    public static final String answer = "answer";
    public static final String rating = "rating";
    public static final String xuebas = "xuebas";
    public static final String notify = "notify";
    public static final String bought = "bought";
    public static final String maxcnt = "maxcnt";
    public static final String finish = "finish";
    public static final String topics = "topics";
    public static final String active = "active";
    public static final String picUrl = "pic_url";
    public static final String roleId = "role_id";
    public static final String wapUrl = "wap_url";
    public static final String deleted = "deleted";
    public static final String weekday = "weekday";
    public static final String reviewd = "reviewd";
    public static final String explain = "explain";
    public static final String balance = "balance";
    public static final String unRead = "un_read";
    public static final String newbies = "newbies";
    public static final String answers = "answers";
    public static final String channel = "channel";
    /**
     * This field holds "usertype". userType holds "user_type" and utype holds "utype". All three
     * are distinct keys, so pick the one whose exact string the other side uses.
     */
    public static final String usertype = "usertype";
    public static final String username = "username";
    public static final String howLong = "how_long";
    public static final String ungoover = "ungoover";
    public static final String userinfo = "userinfo";
    public static final String payType = "pay_type";
    public static final String isMuted = "is_muted";
    public static final String unfollow = "unfollow";
    public static final String position = "position";
    public static final String checkpwd = "checkpwd";
    public static final String speakers = "speakers";
    public static final String channels = "channels";
    public static final String category = "category";
    public static final String serverip = "serverip";
    public static final String captcha = "captcha";
    public static final String lessons = "lessons";
    /**
     * This field holds the key "school2". It is separate from school, not another name for it.
     */
    public static final String school2 = "school2";
    public static final String attachs = "attachs";
    public static final String enabled = "enabled";
    public static final String subject = "subject";
    public static final String college = "college";
    public static final String blobId = "blob_id";
    /**
     * This field holds "user_id". uid and id each hold their own strings, so these three never
     * match one another.
     */
    public static final String userId = "user_id";
    public static final String greater = "greater";
    public static final String endtime = "endtime";
    public static final String smscode = "smscode";
    public static final String student = "student";
    public static final String version = "version";
    public static final String reviews = "reviews";
    public static final String xuetuan = "xuetuan";
    public static final String unionid = "unionid";
    public static final String notices = "notices";
    public static final String cardSn = "card_sn";
    public static final String isLive = "is_live";
    public static final String starCt = "star_ct";
    public static final String canTop = "can_top";
    public static final String canDel = "can_del";
    public static final String isStar = "is_star";
    public static final String message = "message";
    public static final String courses = "courses";
    /**
     * password, password2 and password3 are three separate keys, and each keeps its digit in the
     * value.
     */
    public static final String password = "password";
    public static final String showname = "showname";
    public static final String identity = "identity";
    public static final String province = "province";
    public static final String question = "question";
    public static final String duration = "duration";
    public static final String hasMore = "has_more";
    /**
     * The value stays in camelCase as "selfInfo". Comparison is case-sensitive, so neither
     * "selfinfo" nor "self_info" matches it.
     */
    public static final String selfInfo = "selfInfo";
    public static final String sortname = "sortname";
    public static final String classId = "class_id";
    public static final String blobUrl = "blob_url";
    public static final String articles = "articles";
    public static final String teachers = "teachers";
    public static final String freshman = "freshman";
    public static final String tribeId = "tribe_id";
    public static final String isToday = "is_today";
    public static final String toFloor = "to_floor";
    public static final String floorNo = "floor_no";
    public static final String replyTo = "reply_to";
    public static final String canStar = "can_star";
    public static final String isChief = "is_chief";
    public static final String myTribe = "my_tribe";
    public static final String tieziId = "tiezi_id";
    public static final String packages = "packages";
    public static final String timeStr = "time_str";
    public static final String forumId = "forum_id";
    public static final String cardPwd = "card_pwd";
    public static final String errCode = "err_code";
    public static final String guestId = "guest_id";
    public static final String canJoin = "can_join";
    public static final String xuetuans = "xuetuans";
    public static final String chongzhi = "chongzhi";
    public static final String wapType = "wap_type";
    public static final String datetime = "datetime";
    public static final String msgType = "msg_type";
    public static final String qStatus = "q_status";
    public static final String subjects = "subjects";
    public static final String interest = "interest";
    /**
     * This value is camelCase, unlike isLive, isToday and the other is_ keys, whose values use an
     * underscore after is.
     */
    public static final String isOnline = "isOnline";
    public static final String startday = "startday";
    public static final String filepath = "filepath";
    public static final String kemutag1 = "kemutag1";
    public static final String kemutag2 = "kemutag2";
    public static final String hotWords = "hot_words";
    public static final String isImage = "is_image";
    public static final String comments = "comments";
    public static final String contacts = "contacts";
    public static final String setMeal = "set_meal";
    public static final String filename = "filename";
    public static final String nickname = "nickname";
    public static final String location = "location";
    public static final String latitude = "latitude";
    public static final String aSubject = "a_subject";
    public static final String msgCount = "msg_count";
    /**
     * The value "cur_Index" mixes an underscore with a capital I. It matches neither "cur_index"
     * nor "curIndex".
     */
    public static final String curIndex = "cur_Index";
    public static final String imageUrl = "image_url";
    public static final String photoUrl = "photo_url";
    public static final String chatType = "chat_type";
    public static final String listType = "list_type";
    public static final String lessonId = "lesson_id";
    public static final String lessonOn = "lesson_on";
    /**
     * This field holds "nick_name", while nickname above holds "nickname". The two identifiers
     * differ only in letter case, but their values differ in form.
     */
    public static final String nickName = "nick_name";
    public static final String lastName = "last_name";
    public static final String questions = "questions";
    public static final String sourceCn = "source_cn";
    public static final String userType = "user_type";
    public static final String longitude = "longitude";
    /**
     * This field holds the plain ASCII "recommend". The field named recommend at the top holds
     * Chinese text instead.
     */
    public static final String recommend2 = "recommend";
    public static final String timestamp = "timestamp";
    public static final String blobName = "blob_name";
    public static final String lastPage = "last_page";
    public static final String senderId = "sender_id";
    public static final String password2 = "password2";
    public static final String password3 = "password3";
    public static final String signTime = "sign_time";
    public static final String starttime = "starttime";
    public static final String education = "education";
    public static final String issueDsc = "issue_dsc";
    public static final String topicId = "topic_id";
    public static final String startTm = "start_tm";
    public static final String hasStar = "has_star";
    public static final String activity = "activity";
    public static final String tagName = "tag_name";
    public static final String canPlay = "can_play";
    public static final String weikeId = "weike_id";
    public static final String routines = "routines";
    public static final String nextpage = "nextpage";
    public static final String answerer = "answerer";
    public static final String cropFile = "crop_file";
    public static final String knowledge = "knowledge";
    public static final String chargeId = "charge_id";
    public static final String shoucangs = "shoucangs";
    public static final String thumbnail = "thumbnail";
    public static final String callBack = "call_back";
    public static final String nameCard = "name_card";
    public static final String joinCost = "join_cost";
    public static final String allSlide = "all_slide";
    public static final String offsetId = "offset_id";
    public static final String payMoney = "pay_money";
    public static final String allChief = "all_chief";
    public static final String topPosts = "top_posts";
    public static final String isxuetuan = "isxuetuan";
    public static final String maxMoney = "max_money";
    public static final String itemType = "item_type";
    public static final String deviceId = "device_id";
    public static final String phoneNum = "phone_num";
    public static final String moreGold = "more_gold";
    public static final String moreGift = "more_gift";
    public static final String userphoto = "userphoto";
    public static final String knowledges = "knowledges";
    public static final String freeTrial = "free_trial";
    public static final String gradeHome = "grade_home";
    public static final String expireDay = "expire_day";
    public static final String chargeIds = "charge_ids";
    public static final String totalCost = "total_cost";
    public static final String hasFollow = "has_follow";
    public static final String moreTopic = "more_topic";
    public static final String topicList = "topic_list";
    public static final String replyList = "reply_list";
    public static final String recommends = "recommends";
    public static final String whiteboard = "whiteboard";
    public static final String shareData = "share_data";
    public static final String userCount = "user_count";
    public static final String tribeIcon = "tribe_icon";
    public static final String shareType = "share_type";
    public static final String tribePost = "tribe_post";
    public static final String tribeTime = "tribe_time";
    public static final String cardMoney = "card_money";
    public static final String localInfo = "local_info";
    public static final String localTime = "local_time";
    public static final String signText = "sign_text";
    public static final String authorId = "author_id";
    public static final String richText = "rich_text";
    public static final String pageSize = "page_size";
    public static final String roleName = "role_name";
    public static final String attention = "attention";
    public static final String courseId = "course_id";
    public static final String metaData = "meta_data";
    public static final String blobSize = "blob_size";
    /**
     * The identifier drops the underscores, but the value "app_1_1_2" keeps them between every
     * part.
     */
    public static final String app112 = "app_1_1_2";
    public static final String liveCast = "live_cast";
    public static final String cityCode = "city_code";
    public static final String qqOpenid = "qq_openid";
    public static final String sourceId = "source_id";
    public static final String feedList = "feed_list";
    public static final String anonymous = "anonymous";
    public static final String clearCid = "clear_cid";
    public static final String actionId = "action_id";
    public static final String answerId = "answer_id";
    public static final String moreFeed = "more_feed";
    public static final String reviewId = "review_id";
    public static final String canShare = "can_share";
    public static final String ossToken = "oss_token";
    public static final String bannerId = "banner_id";
    public static final String spamType = "spam_type";
    public static final String notifyId = "notify_id";
    public static final String postCount = "post_count";
    public static final String commentCt = "comment_ct";
    public static final String relatedId = "related_id";
    public static final String tribeName = "tribe_name";
    public static final String shareLink = "share_link";
    public static final String chargeNum = "charge_num";
    /**
     * This value stays camelCase, like attachType, resultString and isNetAvailable below. The
     * snake_case keys around them follow a different form, so the two forms cannot be mixed when
     * matching.
     */
    public static final String isFixRatio = "isFixRatio";
    public static final String isEnabled = "is_enabled";
    public static final String packageId = "package_id";
    public static final String xuetuanId = "xuetuan_id";
    public static final String fullPhoto = "full_photo";
    public static final String imageUrls = "image_urls";
    public static final String collection = "collection";
    public static final String courseSeq = "course_seq";
    public static final String loginType = "login_type";
    public static final String courseNum = "course_num";
    public static final String moreReply = "more_reply";
    public static final String startPlan = "start_plan";
    public static final String groupType = "group_type";
    public static final String forumIcon = "forum_icon";
    public static final String courseTag = "course_tag";
    public static final String canAttend = "can_attend";
    public static final String primeCost = "prime_cost";
    public static final String errDetail = "err_detail";
    public static final String shareIcon = "share_icon";
    public static final String forumName = "forum_name";
    public static final String extraInfo = "extra_info";
    public static final String chatrecord = "chatrecord";
    public static final String channelNo = "channel_no";
    public static final String headerRgb = "header_rgb";
    public static final String isComment = "is_comment";
    public static final String channelId = "channel_id";
    public static final String editImage = "edit_image";
    public static final String components = "components";
    public static final String hongbaoId = "hongbao_id";
    public static final String profession = "profession";
    public static final String teacherId = "teacher_id";
    public static final String experience = "experience";
    public static final String badReview = "bad_review";
    public static final String tutorName = "tutor_name";
    public static final String attachType = "attachType";
    public static final String subjectId = "subject_id";
    public static final String teachType = "teach_type";
    public static final String totalPage = "total_page";
    public static final String miniTitle = "mini_title";
    public static final String firstName = "first_name";
    public static final String openTimes = "open_times";
    /**
     * createdAt, createdAtTs, createdAtStr and createdAtText are four different keys. They are
     * created_at alone and created_at followed by _ts, _str or _text.
     */
    public static final String createdAt = "created_at";
    public static final String issueType = "issue_type";
    public static final String hasNotice = "has_notice";
    public static final String hotTribes = "hot_tribes";
    public static final String updatedAt = "updated_at";
    public static final String userPhotos = "user_photos";
    public static final String kemutagIds = "kemutag_ids";
    public static final String teacherUid = "teacher_uid";
    public static final String realIntent = "real_intent";
    public static final String actualPaid = "actual_paid";
    public static final String goodReview = "good_review";
    public static final String unreadChat = "unread_chat";
    public static final String senderName = "sender_name";
    public static final String courseName = "course_name";
    public static final String answerText = "answer_text";
    public static final String answerTime = "answer_time";
    public static final String questionId = "question_id";
    public static final String errContent = "err_content";
    public static final String createTime = "create_time";
    public static final String updateTime = "update_time";
    public static final String istuanzhang = "istuanzhang";
    public static final String noticeType = "notice_type";
    public static final String notifyMsgs = "notify_msgs";
    public static final String notifyType = "notify_type";
    public static final String firstImage = "first_image";
    public static final String relatedImg = "related_img";
    public static final String coverPhoto = "cover_photo";
    public static final String tieziTitle = "tiezi_title";
    public static final String shoucangId = "shoucang_id";
    public static final String finderType = "finder_type";
    public static final String todaycourse = "todaycourse";
    public static final String totalLike = "total_like";
    public static final String membership = "membership";
    public static final String questioner = "questioner";
    public static final String courseFlag = "course_flag";
    public static final String weikeTutor = "weike_tutor";
    public static final String useBalance = "use_balance";
    public static final String showOrigin = "show_origin";
    public static final String originCost = "origin_cost";
    public static final String forumReply = "forum_reply";
    public static final String forumTopic = "forum_topic";
    public static final String costDetail = "cost_detail";
    public static final String replyCount = "reply_count";
    public static final String answerList = "answer_list";
    public static final String pictureUrl = "picture_url";
    public static final String courseDate = "course_date";
    public static final String courseTime = "course_time";
    public static final String leaderName = "leader_name";
    public static final String courseCard = "course_card";
    public static final String boardIndex = "board_index";
    public static final String destination = "destination";
    public static final String thumbImage = "thumb_image";
    public static final String imageCount = "image_count";
    public static final String clanDetail = "clan_detail";
    public static final String notifyText = "notify_text";
    public static final String contactIds = "contact_ids";
    public static final String description = "description";
    public static final String topCategory = "top_category";
    public static final String findXuetuan = "find_xuetuan";
    public static final String noticeIndex = "notice_index";
    public static final String chargeState = "charge_state";
    public static final String xuetuanCard = "xuetuan_card";
    public static final String xuetuanName = "xuetuan_name";
    public static final String receiverIds = "receiver_ids";
    public static final String channelType = "channel_type";
    public static final String leaderPhoto = "leader_photo";
    public static final String channelRole = "channel_role";
    public static final String numOfTotal = "num_of_total";
    public static final String channelName = "channel_name";
    public static final String numOfUsers = "num_of_users";
    public static final String messageUuid = "message_uuid";
    public static final String localStatus = "local_status";
    public static final String audioStutas = "audio_stutas";
    public static final String resultString = "resultString";
    public static final String audioLength = "audio_length";
    public static final String requestCode = "request_code";
    public static final String issueDetail = "issue_detail";
    public static final String teacherName = "teacher_name";
    public static final String insideLogin = "inside_login";
    public static final String messageData = "message_data";
    public static final String chatMessage = "chat_message";
    public static final String uploadFiles = "upload_files";
    public static final String liveSeconds = "live_seconds";
    public static final String courseStat = "course_stat";
    public static final String moreAnswer = "more_answer";
    public static final String sourceName = "source_name";
    public static final String notifyList = "notify_list";
    public static final String reviewTags = "review_tags";
    public static final String statusText = "status_text";
    /**
     * The value "xuetuanuser" has no underscore and no capital letter. That differs from both the
     * identifier and keys such as xuetuanId or xuetuanName, whose values start with xuetuan_.
     */
    public static final String xuetuanUser = "xuetuanuser";


    public static final String screenName = "screen_name";
    public static final String sourceType = "source_type";
    public static final String totalLikes = "total_likes";
    public static final String nextOffset = "next_offset";
    public static final String landingUrl = "landing_url";
    public static final String textNotify = "text_notify";
    public static final String groupJoined = "group_joined";
    public static final String iamgeSource = "iamge_source";
    public static final String notifyCount = "notify_count";
    public static final String forumAnswer = "forum_answer";
    public static final String xuetuanType = "xuetuan_type";
    public static final String forumStatus = "forum_status";
    public static final String courseTable = "course_table";
    public static final String clearUnread = "clear_unread";
    public static final String clearNotify = "clear_notify";
    public static final String contentDesc = "content_desc";
    public static final String selectTitle = "select_title";
    public static final String allMessages = "all_messages";
    public static final String subCategory = "sub_category";
    public static final String livingCourse = "living_course";
    public static final String leaderSchool = "leader_school";
    public static final String contentTitle = "content_title";
    public static final String contentPhoto = "content_photo";
    public static final String boardIndexes = "board_indexes";
    public static final String notifications = "notifications";
    public static final String getRecommend = "get_recommend";
    public static final String courseStatus = "course_status";
    public static final String scheduleList = "schedule_list";
    public static final String offlinePrice = "offline_price";
    public static final String searchConfig = "search_config";
    public static final String teacherPhone = "teacher_phone";
    public static final String forceUpgrade = "force_upgrade";
    public static final String publishForum = "publish_forum";
    public static final String postComments = "post_comments";
    public static final String channelPhoto = "channel_photo";
    public static final String lessonStatus = "lesson_status";
    public static final String newOffsetId = "new_offset_id";
    public static final String endTimestamp = "end_timestamp";
    public static final String authApproved = "auth_approved";
    public static final String lastChatUid = "last_chat_uid";
    public static final String createdAtTs = "created_at_ts";
    public static final String shoucangType = "shoucang_type";
    public static final String membersCount = "members_count";
    public static final String provinceCode = "province_code";
    public static final String guideTabMsg = "guide_tab_msg";
    public static final String currentPage = "current_page";
    public static final String introduction = "introduction";
    public static final String teacherType = "teacher_type";

    public static final String bestObjects = "best_objects";
    public static final String onlinePrice = "online_price";
    public static final String subjectName = "subject_name";
    public static final String wapHomeUrl = "wap_home_url";
    public static final String downloadUrl = "download_url";

    public static final String followCount = "follow_count";
    public static final String hotComments = "hot_comments";
    public static final String relatedType = "related_type";
    public static final String extraEmojis = "extra_emojis";
    public static final String packageName = "package_name";
    public static final String senderPhoto = "sender_photo";
    public static final String partialSync = "partial_sync";
    public static final String descriptions = "descriptions";
    public static final String courseTitle = "course_title";
    public static final String canShoucang = "can_shoucang";
    public static final String firstSignup = "first_signup";
    public static final String liveroom1Id = "liveroom1_id";
    public static final String liveroom2Id = "liveroom2_id";
    public static final String paidBalance = "paid_balance";
    public static final String moreXuetuan = "more_xuetuan";
    public static final String questionType = "question_type";
    public static final String wenbaMsgNum = "wenba_msg_num";
    public static final String thumbnailUrl = "thumbnail_url";
    public static final String createdAtStr = "created_at_str";
    public static final String guideTabMine = "guide_tab_mine";
    public static final String wechatUnionid = "wechat_unionid";
    public static final String liveroom1Name = "liveroom1_name";
    public static final String liveroom2Name = "liveroom2_name";
    public static final String courseReviews = "course_reviews";
    public static final String lastSignTime = "last_sign_time";
    public static final String msgRightClick = "msg_right_click";
    public static final String openChannelId = "open_channel_id";
    public static final String weikeTutorCid = "weike_tutor_cid";

    public static final String recommendForum = "recommend_forum";
    public static final String totalInLesson = "total_in_lesson";
    public static final String incrPostToday = "incr_post_today";
    public static final String createdAtText = "created_at_text";
    public static final String numOfXuetuans = "num_of_xuetuans";
    public static final String localTimestamp = "local_timestamp";
    /**
     * Unlike the snake_case keys, this value and accountBalance contain a dot. The dot is part of
     * the string, so a match must use "account.prepaid" and "account.balance" literally.
     */
    public static final String accountPrepaid = "account.prepaid";
    public static final String accountBalance = "account.balance";
    public static final String hasNewVersion = "has_new_version";
    public static final String invitationCode = "invitation_code";
    public static final String xuetuanMembers = "xuetuan_members";
    public static final String relatedContent = "related_content";
    public static final String tribeMsgReply = "tribe_msg_reply";
    public static final String recommendTribe = "recommend_tribe";
    public static final String recommendWenba = "recommend_wenba";
    public static final String tribeMsgTiezi = "tribe_msg_tiezi";
    public static final String customStatus = "custom_status";
    public static final String courseIntros = "course_intros";
    public static final String failedReason = "failed_reason";
    public static final String albumOrderby = "album_orderby";
    public static final String totalStudent = "total_student";
    public static final String questionName = "question_name";
    public static final String answererName = "answerer_name";
    public static final String completeRatio = "complete_ratio";
    public static final String shareListener = "share_listener";

    public static final String transactionId = "transaction_id";
    public static final String isNetAvailable = "isNetAvailable";
    public static final String postStarUser = "post_star_user";
    public static final String commentsCount = "comments_count";
    public static final String selfStarPost = "self_star_post";
    public static final String publicNotices = "public_notices";
    public static final String teacherDetail = "teacher_detail";
    public static final String studentDetail = "student_detail";

    public static final String xuetuanDetail = "xuetuan_detail";
    public static final String generalReview = "general_review";
    public static final String lastChatType = "last_chat_type";
    public static final String lastChatTime = "last_chat_time";
    public static final String lastChatText = "last_chat_text";
    public static final String answerAttachs = "answer_attachs";
    public static final String gradeSelected = "grade_selected";
    public static final String hasNewNotice = "has_new_notice";
    public static final String channelCourse = "channel_course";
    public static final String blobThumbnailUrl = "blob_thumbnail_url";
    public static final String numOfUnreadChat = "num_of_unread_chat";
    public static final String notShowTimestamp = "not_show_timestamp";
    public static final String endTimestampPlan = "end_timestamp_plan";
    public static final String screenOrientation = "screen_orientation";
    public static final String lastChatUsername = "last_chat_username";
    public static final String getXuetuanMember = "get_xuetuan_member";
    public static final String weikeChannelType = "weike_channel_type";
    public static final String freeTrialDuration = "free_trial_duration";
    public static final String lastChatReadTime = "last_chat_read_time";
    public static final String issueStateChanged = "issue_state_changed";
    /**
     * This value is also the prefix that lastChatTimestampKey builds on at the end of the class.
     * The bare string and the per-uid keys built from it are different strings.
     */
    public static final String lastChatTimestamp = "last_chat_timestamp";
    public static final String latestVersionCode = "latest_version_code";
    public static final String latestVersionName = "latest_version_name";
    public static final String lastNotifyVersion = "last_notify_version";
    public static final String emotionPackageIds = "emotion_package_ids";
    public static final String findXuetuanSecond = "find_xuetuan_second";
    public static final String selectTopCategory = "select_top_category";
    public static final String startTimestampStr = "start_timestamp_str";
    public static final String wechatFirstSignup = "wechat_first_signup";
    public static final String firstChatTimestamp = "first_chat_timestamp";
    public static final String chatSendImageFail = "chat_send_image_fail";
    public static final String courseStateChanged = "course_state_changed";
    public static final String startTimestampPlan = "start_timestamp_plan";
    public static final String endTimestampActual = "end_timestamp_actual";
    public static final String weikeZidingXuetuan = "weike_ziding_xuetuan";
    public static final String startTimestamp = "start_timestamp";
    public static final String chargeChannels = "charge_channels";
    public static final String extendChannels = "extend_channels";
    public static final String qqFirstSignup = "qq_first_signup";
    public static final String questionerName = "questioner_name";
    public static final String courseTimestamp = "course_timestamp";
    public static final String lessonPlayBack = "lesson_play_back";
    public static final String nextLessonTime = "next_lesson_time";
    public static final String maxNumOfUsers = "max_num_of_users";
    public static final String subjectSelected = "subject_selected";
    public static final String senderUserType = "sender_user_type";
    public static final String xuetuanCategory = "xuetuan_category";
    public static final String lastFolderName = "last_folder_name";
    public static final String courseStartStr = "course_start_str";
    public static final String nextCourseTime = "next_course_time";
    public static final String openChannelName = "open_channel_name";
    public static final String recommendXuetuan = "recommend_xuetuan";
    public static final String cardTypeCombine = "card_type_combine";
    public static final String relatedImgCount = "related_img_count";
    public static final String commentOffsetId = "comment_offset_id";
    public static final String currentUserRole = "current_user_role";
    public static final String totalGoodReview = "total_good_review";
    public static final String xuetuanTimetable = "xuetuan_timetable";
    public static final String balanceIsEnough = "balance_is_enough";
    public static final String profileImageUrl = "profile_image_url";
    public static final String guideHomeXuetuan = "guide_home_xuetuan";
    public static final String currentUserAnswered = "current_user_answered";
    public static final String freeTrialStartTime = "free_trial_start_time";
    public static final String nextLessonBeginStr = "next_lesson_begin_str";
    /**
     * Timestamp keys come in suffix variants. The start_timestamp family has plain, _plan,
     * _plan_ts, _actual and _str forms. The end_timestamp family has plain, _plan, _plan_ts and
     * _actual forms, with no _str. Each suffix makes a separate key.
     */
    public static final String endTimestampPlanTs = "end_timestamp_plan_ts";
    public static final String startTimestampActual = "start_timestamp_actual";
    public static final String selectTopCategoryId = "select_top_category_id";
    public static final String selectSubCategoryId = "select_sub_category_id";
    public static final String guideRecommandCourse = "guide_recommand_course";
    public static final String guideTribeHostBuluo = "guide_tribe_host_buluo";
    public static final String questionStatusUpdated = "question_status_updated";
    public static final String totalSecondsOfLesson = "total_seconds_of_lesson";
    public static final String guideRecommandXuetuan = "guide_recommand_xuetuan";
    public static final String startTimestampPlanTs = "start_timestamp_plan_ts";
    /**
     * This value and totalOfSlovedQuestion on the next line differ only in their final letters.
     * Each is its own key, so a lookup by one will not find the other.
     */
    public static final String totalOfSlovedQuestin = "total_of_sloved_questin";
    public static final String totalOfSlovedQuestion = "total_of_sloved_question";
    /**
     * Poll-interval keys come in three families: unprefixed, channel_ prefixed and chat_ prefixed.
     * Each family has its own foreground and background pair of strings.
     */
    public static final String foregroundPollInterval = "foreground_poll_interval";
    public static final String backgroundPollInterval = "background_poll_interval";
    public static final String needRefreshCollections = "need_refresh_collections";
    public static final String guideTribeHostDongtai = "guide_tribe_host_dongtai";
    public static final String totalDiscriminationLike = "total_discrimination_like";
    public static final String guideRecommandLiveRoom = "guide_recommand_live_room";
    public static final String currentUserInThisXuetuan = "current_user_in_this_xuetuan";
    public static final String channelForegroundPollInterval = "channel_foreground_poll_interval";
    public static final String channelBackgroundPollInterval = "channel_background_poll_interval";
    public static final String chatForegroundPollInterval = "chat_foreground_poll_interval";
    public static final String chatBackgroundPollInterval = "chat_background_poll_interval";
    /**
     * This field holds "week_delta". It is separate from week, weekday and weeks-style keys; none
     * of them share a value.
     */
    public static final String weekDelta = "week_delta";

    /**
     * The method builds a uid-specific key by appending ApplicationHolder.keySuffix(uid) to
     * "last_chat_timestamp". The result is only as distinct as that suffix: two uids that get the
     * same suffix share a key. If keySuffix returns null, Java string concatenation turns it into
     * the text "null", giving "last_chat_timestampnull".
     */
    public static String lastChatTimestampKey(String uid) {
        // The prefix comes from the lastChatTimestamp constant. Changing that constant's value
        // changes every key this method builds, so keys built before the change will not equal
        // those built after.
        return lastChatTimestamp + ApplicationHolder.keySuffix(uid);
    }
}
