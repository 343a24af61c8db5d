/*
 * Serves REST endpoints that create and read courses, lectures and meetings for the logged-in
 * TouchUser, with responses serialized through the Frontend JSON view. Each create endpoint first
 * checks the Bean Validation result. The lecture and meeting endpoints then use notOwner to
 * confirm that the caller owns the target course. Only after these checks does the endpoint hand
 * persistence to the matching service. Reads go straight to CourseService without any ownership
 * filter beyond what getMyCourses applies.
 */
package technology.touchmars.evelyn.controller

import com.fasterxml.jackson.annotation.JsonView

import javax.validation.Valid

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.http.HttpHeaders
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity
import org.springframework.security.core.annotation.AuthenticationPrincipal
import org.springframework.validation.BindingResult
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestHeader
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

import technology.touchmars.evelyn.model.Course
import technology.touchmars.evelyn.model.Lecture
import technology.touchmars.evelyn.model.Meeting
import technology.touchmars.evelyn.service.CourseService
import technology.touchmars.evelyn.service.LectureService
import technology.touchmars.evelyn.service.MeetingService
import technology.touchmars.template.controller.TouchMarsRestController
import technology.touchmars.template.model.Frontend
import technology.touchmars.template.model.TouchUser

@RestController
open class TeacherController: TouchMarsRestController {

    /**
     * Field injection leaves these services null until Spring wires the controller, which is why
     * every use dereferences them with !!.
     */
    @Autowired
    private var courseService: CourseService? = null

    @Autowired
    private var lectureService: LectureService? = null

    @Autowired
    private var meetingService: MeetingService? = null


    @PostMapping("/rest/course")
    @JsonView(Frontend::class)
    open fun createCourse(@AuthenticationPrincipal touchUser: TouchUser, @Valid @RequestBody course: Course, result: BindingResult, @RequestHeader httpHeaders: HttpHeaders): ResponseEntity<Course> {

        val entity: ResponseEntity<Course>
        if (result.hasErrors()) {
            // BindingResult must directly follow the @Valid parameter so Spring passes errors here
            // instead of throwing. Only the first field error's name is reported, in an "error"
            // header with an empty body.
            entity =  ResponseEntity.badRequest().header("error", result.fieldErrors[0].field).build<Course>()
        } else {
            entity = ResponseEntity.ok(courseService!!.saveCourse(course, touchUser))
        }
        return entity
    }

    @PostMapping("/rest/lecture")
    @JsonView(Frontend::class)
    open fun createLecture(@AuthenticationPrincipal touchUser: TouchUser, @Valid @RequestBody lecture: Lecture, result: BindingResult, @RequestParam("courseCode")
    courseCode: String): ResponseEntity<Lecture> {
        val entity: ResponseEntity<Lecture>
        if (result.hasErrors()) {
            entity = ResponseEntity.badRequest().header("error", result.fieldErrors[0].field).build<Lecture>()
        } else if (notOwner(touchUser, courseCode)) {
            entity = ResponseEntity.status(HttpStatus.FORBIDDEN).build<Lecture>()
        } else {
            entity = ResponseEntity.ok(lectureService!!.saveLecture(lecture, courseCode))
        }
        return entity
    }

    @GetMapping("/rest/courses")
    @JsonView(Frontend::class)
    open fun getCourses(@AuthenticationPrincipal touchUser: TouchUser): ResponseEntity<List<Course>> {
        return ResponseEntity.ok<List<Course>>(courseService!!.getMyCourses(touchUser))
    }

    @GetMapping("/rest/course/{code}")
    @JsonView(Frontend::class)
    open fun getCourse(@AuthenticationPrincipal touchUser: TouchUser, @PathVariable("code") code: String): ResponseEntity<Course> {
        // An empty Optional becomes null, which returns 404. No ownership check is made, so any
        // caller allowed by the security rules can read any course by its code.
        val course = courseService!!.getCourse(code).orElse(null) ?: return ResponseEntity.notFound().build()
        return ResponseEntity.ok<Course>(course)
    }

    @PostMapping("/rest/meeting")
    @JsonView(Frontend::class)
    open fun createMeeting(@AuthenticationPrincipal touchUser: TouchUser, @RequestParam("courseCode") courseCode: String, @Valid @RequestBody meeting: Meeting, result: BindingResult): ResponseEntity<Meeting> {

        // Same order as createLecture: validation errors return 400 before ownership can return
        // 403.
        if (result.hasErrors()) {
            return ResponseEntity.badRequest().header("error", result.fieldErrors[0].field).build<Meeting>()
        }
        if (notOwner(touchUser, courseCode)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build<Meeting>()
        }
        return ResponseEntity.ok<Meeting>(meetingService!!.saveMeeting(meeting, courseCode))
    }

    /**
     * Returns true only when the course exists and its owner's username differs from the caller's.
     * For example, owner "t1" and caller "t2" give true and a 403. An unknown course code yields
     * false, so the request is not refused here and the code is passed on to the service.
     */
    private fun notOwner(touchUser: TouchUser, courseCode: String) =
            courseService!!.getCourse(courseCode).map { it.touchUser.username != touchUser.username }.orElse(false)
}
